/*
 * Database declaration whose name and version constants are referenced by tables such as
 * FriendsSysetemMessage.
 */
package com.netease.nim.uikit.cache;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * 将数据库封装技术用起来
 */
@Database(name = FriendsDatabase.NAME, version = FriendsDatabase.VERSION)
public class FriendsDatabase {

    static final String NAME = "FriendsDataBase";
    static final int VERSION = 1;
}
