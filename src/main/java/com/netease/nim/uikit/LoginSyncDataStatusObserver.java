package com.netease.nim.uikit;

/**
 * Whether the data a login brings has been synced; a logout resets it.
 */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private boolean synced;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    public void onSynced() {
        synced = true;
    }

    public void reset() {
        synced = false;
    }
}
