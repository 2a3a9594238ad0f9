package com.velravel;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;

/**
 * The app's context and the account logged in now.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    /** The logged-in user's stored row; null when it is not stored. */
    public static UserInfoBean getUserInfo() {
        return UserInfoBeanManager.getInstance().queryDataByAccount(account);
    }

    public static void clear() {
        setAccount(null);
    }
}
