/*
 * Wraps DBFlow queries that store, replace and read a user's language entries in the
 * UserLanguageBean table. Callers reach one shared instance through getInstance. Several methods
 * reuse the languageBean field to hold the bean they just built or looked up, so calls from
 * different threads share it.
 */
package com.netease.nim.uikit.cache;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class UserLanguagesDataBaseManager {

    /**
     * The nested class creates the instance the first time getInstance touches it, and JVM class
     * initialization makes that happen once.
     */
    static class InstanceHolder {
        final static UserLanguagesDataBaseManager instance = new UserLanguagesDataBaseManager();
    }

    public static UserLanguagesDataBaseManager getInstance() {
        return InstanceHolder.instance;
    }

    private UserLanguageBean languageBean;

    public UserLanguagesDataBaseManager() {

    }

    public void insertData(int userId, int languageType, String languageName, int languageLevels) {
        languageBean = new UserLanguageBean();
        languageBean.setUserId(userId);
        languageBean.setLanguageName(languageName);
        languageBean.setLanguageType(languageType);
        languageBean.setLanguageLevels(languageLevels);
        languageBean.save();
    }

    public void deleteAllData() {
        SQLite.delete(UserLanguageBean.class);
        // Loads every row and deletes each one separately; with an empty table the loop does
        // nothing.
        List<UserLanguageBean> record = SQLite.select().from(UserLanguageBean.class).queryList();
        for (int i = 0; i < record.size(); i++) {
            UserLanguageBean ub = record.get(i);
            ub.delete();
        }
    }


    public void insertData(UserLanguageBean ub) {
        // A duplicate is a row whose userId, languageName and languageType all match (see
        // querySingleData); the first such row is deleted before ub is saved.
        languageBean = querySingleData(ub);
        if (languageBean == null) {
            ub.save();
        } else {
            languageBean.delete();
            ub.save();
        }
    }

    public void deleteData(UserLanguageBean ub) {
        languageBean = querySingleData(ub);
        if (languageBean != null) {
            languageBean.delete();
        }

    }


    public void updateUserLanguages(int userId, List<UserLanguageBean> list) {
        // Replaces the user's whole set: every row with this userId is deleted, then each bean in
        // list is saved as given, so list must not be null.
        List<UserLanguageBean> record = SQLite.select().from(UserLanguageBean.class).where(UserLanguageBean_Table.userId.eq(userId)).queryList();

        if (record != null) {
            for (int i = 0; i < record.size(); i++) {
                UserLanguageBean ulb = record.get(i);
                ulb.delete();
            }
        }

        for (int i = 0; i < list.size(); i++) {
            UserLanguageBean ujb = list.get(i);
            ujb.save();
        }

    }

    public void updateLanguageLevels(int userId, int languageId, int levels) {
        // Only rows with languageType 1 are changed, and querySingle returns just the first match;
        // if none matches, nothing is written.
        UserLanguageBean record = SQLite.select().from(UserLanguageBean.class).where(UserLanguageBean_Table.userId.eq(userId)).and(UserLanguageBean_Table.languagesId.eq(languageId)).and(UserLanguageBean_Table.languageType.eq(1)).querySingle();
        if (record != null) {
            record.setLanguageLevels(levels);
            record.update();
        }
    }


    public UserLanguageBean querySingleData(UserLanguageBean ub) {
        UserLanguageBean record = SQLite.select().from(UserLanguageBean.class).where(UserLanguageBean_Table.userId.eq(ub.getUserId())).and(UserLanguageBean_Table.languageName.eq(ub.getLanguageName())).and(UserLanguageBean_Table.languageType.eq(ub.getLanguageType())).querySingle();
        return record;
    }

    public List<UserLanguageBean> queryLanguagesByUserId(int userId) {
        List<UserLanguageBean> record = SQLite.select().from(UserLanguageBean.class).where(UserLanguageBean_Table.userId.eq(userId)).queryList();
        return record;
    }

}
