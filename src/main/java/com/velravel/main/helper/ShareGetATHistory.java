/*
 * A wallet history row for coins earned by sharing, with a title and an integer value.
 */
package com.velravel.main.helper;

/**
 * AT coins earned by sharing.
 */
public class ShareGetATHistory extends PayHistory {
    private String title;
    private int value;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
