package com.netease.nim.uikit.languagersInfo;

/**
 * A language the backend offers: its id, its name and its short name (stored with a user's
 * languages).
 */
public class LanguagesInfoManager {
    private int id;
    private String name;
    private String shortName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
