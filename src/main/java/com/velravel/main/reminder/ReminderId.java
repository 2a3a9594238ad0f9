/*
 * Integer IDs for reminder categories, with -1 reserved as the invalid ID.
 */
package com.velravel.main.reminder;

public class ReminderId {

    public static final int INVALID = -1;

    public static final int SESSION = 0;
    public static final int CONTACT = 1;
    public static final int USERS = 2;
    public static final int FIRST = 3;
    public static final int STUDYFRIENDS = 4;
    public static final int RTS = 5;
}
