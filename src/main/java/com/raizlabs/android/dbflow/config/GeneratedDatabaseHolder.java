package com.raizlabs.android.dbflow.config;

/**
 * The holder DBFlow generates for the app's databases; FlowManager.init loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new FriendsDatabaseFriendsDataBase_Database(this);
    }
}
