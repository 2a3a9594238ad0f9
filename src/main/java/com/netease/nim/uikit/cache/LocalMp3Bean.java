/*
 * A DBFlow table row in FriendsDatabase for a downloaded audio file, with an auto-increment id and
 * four stored columns. Saving and loading go through the BaseModel methods it inherits; the
 * getters and setters only move values in and out of the fields.
 */
package com.netease.nim.uikit.cache;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A downloaded FM programme: its file, its name and the download's status.
 */
@Table(database = FriendsDatabase.class)
public class LocalMp3Bean extends BaseModel {

    /**
     * Auto-increment key assigned by the database. Rows are told apart by this key, not by the
     * name columns, so two rows may hold the same mp3Name.
     */
    @PrimaryKey(autoincrement = true)
    private long id;
    /**
     * An integer code; this class defines no values for it.
     */
    @Column
    private int downloadStatus;
    @Column
    private String downloadPath;
    @Column
    private String mp3UUidName;
    @Column
    private String mp3Name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getMp3UUidName() {
        return mp3UUidName;
    }

    public void setMp3UUidName(String mp3UUidName) {
        this.mp3UUidName = mp3UUidName;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }
}
