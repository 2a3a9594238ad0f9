package com.velravel.main.helper;

/**
 * A row of the wallet's history: when, and which kind of record it is.
 */
public class PayHistory {
    private String time;
    private int type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
