package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's avatar, VIP status and languages, read from the local database by account.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public String getAvatar(String account) {
        UserInfoBean user = UserInfoBeanManager.getInstance().queryDataByAccount(account);
        return user == null ? null : user.getAvatar();
    }

    public int getVipStatus(String account) {
        UserInfoBean user = UserInfoBeanManager.getInstance().queryDataByAccount(account);
        return user == null ? 0 : user.getVipStatus();
    }

    /** The languages the user learns (type 1); empty for an unknown user. */
    public List getWant(String account) {
        return languages(account, 1);
    }

    /** The languages the user speaks (type 2). */
    List<UserLanguageBean> getAcquire(String account) {
        return languages(account, 2);
    }

    private List<UserLanguageBean> languages(String account, int type) {
        List<UserLanguageBean> list = new ArrayList<>();
        UserInfoBean user = UserInfoBeanManager.getInstance().queryDataByAccount(account);
        if (user != null) {
            for (UserLanguageBean language : UserLanguagesDataBaseManager.getInstance().queryLanguagesByUserId(user.getUserId())) {
                if (language.getLanguageType() == type) {
                    list.add(language);
                }
            }
        }
        return list;
    }
}
