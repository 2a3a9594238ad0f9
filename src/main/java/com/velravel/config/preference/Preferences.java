/*
 * Stores the saved login as three strings in one private SharedPreferences file, with one key per
 * getter and saver pair. Every call reaches the file through DemoCache.getContext(), so
 * DemoCache.setContext must have run first. A key that was never saved reads back as null.
 */
package com.velravel.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.velravel.DemoCache;

/**
 * The saved login: the account, the IM token and the app backend's token.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_MY_USER_TOKEN = "myUserToken";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveMYUserToken(String token) {
        saveString(KEY_MY_USER_TOKEN, token);
    }

    public static String getMYUserToken() {
        return getString(KEY_MY_USER_TOKEN);
    }

    /**
     * apply() makes the value visible to getString at once and writes it to disk in the
     * background; saving null removes the key.
     */
    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Velravel", Context.MODE_PRIVATE);
    }
}
