package com.velravel.educationclass.education.helper;

/**
 * The classroom the user is in; a logout leaves it.
 */
public class ChatRoomHelper {
    private static String roomId;

    public static void enter(String roomId) {
        ChatRoomHelper.roomId = roomId;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static void logout() {
        roomId = null;
    }
}
