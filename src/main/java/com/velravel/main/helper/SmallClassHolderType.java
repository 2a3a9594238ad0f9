package com.velravel.main.helper;

/**
 * Which section a row of a small-class detail list shows.
 */
public class SmallClassHolderType {
    private final int type;

    public SmallClassHolderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
