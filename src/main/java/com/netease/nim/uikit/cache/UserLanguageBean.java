/*
 * A DBFlow table row in FriendsDatabase that holds one language of one user, linked by userId. It
 * is Serializable, so it can be put into an Intent or Bundle extra as well as stored.
 * NimUserInfoCache reads these rows by user id and splits them by languageType: 1 for learned, 2
 * for spoken.
 */
package com.netease.nim.uikit.cache;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * One language of a user: languageType tells a spoken one from a learned one, languageLevels its
 * level.
 */
@Table(database = FriendsDatabase.class)
public class UserLanguageBean extends BaseModel implements Serializable {

    /**
     * A Long rather than a long, so a new unsaved row holds null for its id until the database
     * assigns one.
     */
    @PrimaryKey(autoincrement = true)
    private Long id;
    /**
     * Matched against UserInfoBean's userId when languages are read, so many rows can share one
     * userId.
     */
    @Column
    private int userId;
    @Column
    private int languagesId;
    @Column
    private int languageType;
    @Column
    private String languageName;
    @Column
    private int languageLevels;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLanguagesId() {
        return languagesId;
    }

    public void setLanguagesId(int languagesId) {
        this.languagesId = languagesId;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public int getLanguageLevels() {
        return languageLevels;
    }

    public void setLanguageLevels(int languageLevels) {
        this.languageLevels = languageLevels;
    }
}
