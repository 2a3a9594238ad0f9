package com.velravel.main.helper;

/**
 * Which section a row of a one-to-one detail list shows.
 */
public class OneToOneHolderType {
    private final int type;

    public OneToOneHolderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
