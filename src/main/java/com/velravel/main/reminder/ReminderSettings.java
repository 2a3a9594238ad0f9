package com.velravel.main.reminder;

public class ReminderSettings {
    // 未读消息最大数目
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;
    /**
     * Caps the unread count shown to the user, so 150 becomes 99 and 7 stays 7.
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
