/*
 * A single shared instance keeps the latest unread count for each reminder id in a sparse array
 * and notifies every registered callback on each update. Items are created on their first update
 * and reused after that, so callbacks always receive the same ReminderItem object for a given id.
 */
package com.velravel.main.reminder;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unread counts, one ReminderItem a ReminderId, and tells the registered callbacks when
 * one changes.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();

    private final SparseArray<ReminderItem> items = new SparseArray<>();
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        // A second registration of the same callback is ignored, so each callback hears every
        // change once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** The unread messages of all conversations. */
    public void updateSessionUnreadNum(int unreadNum) {
        update(ReminderId.SESSION, unreadNum);
    }

    /** The friend requests not read yet. */
    public void updateContactUnreadNum(int unreadNum) {
        update(ReminderId.CONTACT, unreadNum);
    }

    /**
     * An id that was never updated reads as 0.
     */
    public int getUnread(int id) {
        ReminderItem item = items.get(id);
        return item == null ? 0 : item.getUnread();
    }

    private void update(int id, int unreadNum) {
        ReminderItem item = items.get(id);
        if (item == null) {
            item = new ReminderItem(id);
            items.put(id, item);
        }
        item.setUnread(unreadNum);
        // Loops over a copy, so a callback may unregister itself or register another without
        // disturbing the loop.
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(item);
        }
    }
}
