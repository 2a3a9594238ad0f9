/*
 * Keeps a local SQLite cache of user profile rows (UserInfoBean) through DBFlow queries, plus a
 * list of contact observers, all behind one shared instance. Writers look up an existing row by
 * userId or by account first, then either create, replace or change it and save; readers return
 * single rows or lists sorted by userId from highest to lowest. The uBean field is scratch state
 * shared by most methods, so every call overwrites it. Observers are only called when
 * notifyObserver is invoked; nothing in the database methods triggers it.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.contact.ContactInfoListener;
import com.netease.nim.uikit.contact.ContactObserverListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBeanManager implements ContactInfoListener {

    /**
     * Holds the row most recently looked up or created by the insert, update and isMyFriend
     * methods; it is never returned, and each call replaces it.
     */
    private UserInfoBean uBean;

    /**
     * Listeners are notified in the order they were added, and adding the same listener twice
     * makes it receive each update twice.
     */
    private List<ContactObserverListener> observerListeners = new ArrayList<>();

    @Override
    public void add(ContactObserverListener contactObserverListener) {
        observerListeners.add(contactObserverListener);
    }

    @Override
    public void notifyObserver(String account) {
        for (ContactObserverListener contactObserverListener : observerListeners) {
            contactObserverListener.update(account);
        }
    }

    @Override
    public void remove(ContactObserverListener contactObserverListener) {
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        if (observerListeners.contains(contactObserverListener)) {
            observerListeners.remove(contactObserverListener);
        }
    }

    public static UserInfoBeanManager getInstance() {
        return InstanceHolder.instance;
    }

    // holder
    static class InstanceHolder {
        /**
         * Created during class initialisation of the holder, which happens on the first
         * getInstance call, so the JVM builds exactly one instance.
         */
        final static UserInfoBeanManager instance = new UserInfoBeanManager();
    }

    public void insertData(int userId, String Account) {
        uBean = queryData(userId);
        // When a row with this userId already exists, it is saved again as it is and the Account
        // argument is not applied.
        if (uBean == null) {
            uBean = new UserInfoBean();
            uBean.setUserId(userId);
            uBean.setAccount(Account);
        }
        uBean.save();
    }

    public void insertData(UserInfoBean ub) {
        uBean = queryData(ub.getUserId());
        if (uBean == null) {
            ub.save();
        } else {
            // The old row is deleted first because the table declares userId UNIQUE ON CONFLICT
            // FAIL, so a second row with the same userId could not be stored.
            uBean.delete();
            ub.save();
        }
    }

    public void updateGenderData(String Account,String gender) {
        uBean = queryDataByAccount(Account);
        // An account with no cached row is ignored; no row is created.
        if(uBean != null){
            uBean.setGender(gender);
            uBean.update();
        }
    }

    public void updateNickNameData(String Account,String name) {
        uBean = queryDataByAccount(Account);
        if(uBean != null){
            uBean.setName(name);
            uBean.update();
        }
    }

    public void updateBirthdayData(String Account,String birthday) {
        uBean = queryDataByAccount(Account);
        if(uBean != null){
            uBean.setBirthday(birthday);
            uBean.update();
        }
    }

    public void updateFriendShip(String Account,int friendShip){
        uBean = queryDataByAccount(Account);
        if(uBean != null){
            uBean.setPersonType(friendShip);
            uBean.update();
        }
    }

    public void updateVipStatus(String Account){
        uBean = queryDataByAccount(Account);
        if(uBean != null){
            uBean.setVipStatus(1);
            uBean.update();
        }
    }

    public boolean isMyFriend(String Account){
        uBean = queryDataByAccount(Account);
        if(uBean != null){
            // Only PersonType 1 counts as a friend; any other value, or an unknown account, gives
            // false.
            if(uBean.getPersonType() == 1){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    public void insertData(String Avatar,String Name,String Account,int userId,String gender,String Email,String Birthday,String Mobile,int PersonType,int VipStatus) {
        uBean = queryData(userId);
        // The field values are applied only to a new row; an existing row with this userId is
        // saved again unchanged.
        if (uBean == null) {
            uBean = new UserInfoBean();
            uBean.setUserId(userId);
            uBean.setVipStatus(VipStatus);
            uBean.setAvatar(Avatar);
            uBean.setName(Name);
            uBean.setGender(gender);
            uBean.setPersonType(PersonType);
            uBean.setAccount(Account);
            uBean.setBirthday(Birthday);
            uBean.setEmail(Email);
            uBean.setMobile(Mobile);
        }
        uBean.save();
    }

    public List<UserInfoBean> getData() {
        // Passing false to orderBy sorts descending, so the highest userId comes first.
        List<UserInfoBean> record = SQLite.select().from(UserInfoBean.class).orderBy(UserInfoBean_Table.userId, false).queryList();
        return record;
    }

    public List<UserInfoBean> getMyFriends(String account) {
        // Example: PersonType values 1, 1, 0 for accounts a, b, c with account a as the argument
        // returns only b's row.
        List<UserInfoBean> record = SQLite.select().from(UserInfoBean.class).where(UserInfoBean_Table.PersonType.eq(1)).and(UserInfoBean_Table.Account.isNot(account)).orderBy(UserInfoBean_Table.userId, false).queryList();
        return record;
    }

    public String getFriendsName(String Account){
        // Because the order is by userId descending, querySingle takes the highest userId when
        // several rows share the account.
        UserInfoBean record = SQLite.select().from(UserInfoBean.class).where(UserInfoBean_Table.Account.eq(Account)).orderBy(UserInfoBean_Table.userId, false).querySingle();
        // Falls back to the account when there is no row or its stored name is null.
        return record == null || record.getName() == null ? Account : record.getName();
    }

    public void deleteData(int userId) {
        UserInfoBean record = SQLite.select().from(UserInfoBean.class).where(UserInfoBean_Table.userId.eq(userId)).querySingle();
        if (record != null) {
            record.delete();
        }
    }


    public void deleteALLData() {
        List<UserInfoBean> record = SQLite.select().from(UserInfoBean.class).queryList();
        // An empty table gives an empty list, so nothing is deleted.
        for (int i = 0; i < record.size(); i++) {
            UserInfoBean ub = record.get(i);
            ub.delete();
        }
    }

    public UserInfoBean queryData(int userId) {
        UserInfoBean record = SQLite.select().from(UserInfoBean.class).where(UserInfoBean_Table.userId.eq(userId)).querySingle();
        return record;
    }

    public UserInfoBean queryDataByAccount(String Account) {
        // Account is not declared unique and no order is set, so the query does not fix which row
        // comes back when several share an account.
        UserInfoBean record = SQLite.select().from(UserInfoBean.class).where(UserInfoBean_Table.Account.eq(Account)).querySingle();
        return record;
    }

}
