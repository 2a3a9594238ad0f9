/*
 * Builds a combined user-info object for an account. It reads the stored user row, copies its
 * fields into a new AtUserInfo, then adds the learned and spoken language lists from
 * NimUserInfoCache. A single shared instance is used, and each call queries again and returns a
 * fresh object.
 */
package com.netease.nim.uikit.cache;

/**
 * A stored user with the languages they speak and learn.
 */
public class FriendDataCache {
    private static final FriendDataCache instance = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return instance;
    }

    /** Null when the account is not stored. */
    @SuppressWarnings("unchecked")
    public AtUserInfo getFriendByAccount(String account) {
        // NimUserInfoCache looks the account up again for each language list, so one call here
        // makes three user lookups in all.
        UserInfoBean user = UserInfoBeanManager.getInstance().queryDataByAccount(account);
        if (user == null) {
            return null;
        }
        AtUserInfo info = new AtUserInfo();
        info.setUserId(user.getUserId());
        info.setAccount(user.getAccount());
        info.setName(user.getName());
        info.setAvatar(user.getAvatar());
        info.setGender(user.getGender());
        info.setBirthday(user.getBirthday());
        info.setEmail(user.getEmail());
        info.setMobile(user.getMobile());
        info.setPersonType(user.getPersonType());
        info.setVipStatus(user.getVipStatus());
        info.setIdentity(user.getIdentity());
        info.setMotherLandId(user.getMotherLandId());
        info.setWant(NimUserInfoCache.getInstance().getWant(account));
        info.setAcquire(NimUserInfoCache.getInstance().getAcquire(account));
        return info;
    }
}
