/*
 * Registers four model classes under one database definition: for each, the shared holder is told
 * that this definition owns the class, then the class is added to the model list, keyed by its
 * table-name string, and given its table adapter. The overriding getters fix the database's name,
 * version and feature flags.
 */
package com.raizlabs.android.dbflow.config;

import com.netease.nim.uikit.cache.FriendsDatabase;
import com.netease.nim.uikit.cache.FriendsSysetemMessage;
import com.netease.nim.uikit.cache.FriendsSysetemMessage_Table;
import com.netease.nim.uikit.cache.LocalMp3Bean;
import com.netease.nim.uikit.cache.LocalMp3Bean_Table;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBean_Table;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguageBean_Table;

public final class FriendsDatabaseFriendsDataBase_Database extends DatabaseDefinition {
    public FriendsDatabaseFriendsDataBase_Database(DatabaseHolder holder) {
        // Each class is mapped to this definition in the holder before any adapter is built, and
        // every adapter below receives the same holder and definition.
        holder.putDatabaseForTable(UserInfoBean.class, this);
        holder.putDatabaseForTable(UserLanguageBean.class, this);
        holder.putDatabaseForTable(LocalMp3Bean.class, this);
        holder.putDatabaseForTable(FriendsSysetemMessage.class, this);

        models.add(UserInfoBean.class);
        // The name key matches the class's simple name, so a lookup by "UserInfoBean" returns
        // UserInfoBean.class.
        modelTableNames.put("UserInfoBean", UserInfoBean.class);
        modelAdapters.put(UserInfoBean.class, new UserInfoBean_Table(holder, this));

        models.add(UserLanguageBean.class);
        modelTableNames.put("UserLanguageBean", UserLanguageBean.class);
        modelAdapters.put(UserLanguageBean.class, new UserLanguageBean_Table(holder, this));

        models.add(LocalMp3Bean.class);
        modelTableNames.put("LocalMp3Bean", LocalMp3Bean.class);
        modelAdapters.put(LocalMp3Bean.class, new LocalMp3Bean_Table(holder, this));

        models.add(FriendsSysetemMessage.class);
        modelTableNames.put("FriendsSysetemMessage", FriendsSysetemMessage.class);
        modelAdapters.put(FriendsSysetemMessage.class, new FriendsSysetemMessage_Table(holder, this));

    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        // Ties this definition to the FriendsDatabase class.
        return FriendsDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // Foreign keys, in-memory storage, backup and consistency checks are all switched off.
        return false;
    }

    @Override
    public final boolean isInMemory() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        // Version 1 of the schema.
        return 1;
    }

    @Override
    public final String getDatabaseName() {
        // Name under which the database is opened.
        return "FriendsDataBase";
    }
}
