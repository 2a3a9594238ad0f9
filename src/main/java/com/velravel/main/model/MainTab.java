/*
 * Defines the main screen tabs. Each tab ties a tab position and a reminder id to a fragment
 * class, a title string, a layout and an icon. Two static lookups map a position or a reminder id
 * back to its tab by a linear search over values().
 */
package com.velravel.main.model;

import com.velravel.R;
import com.velravel.main.fragment.ChatRoomListFragment;
import com.velravel.main.fragment.FirstTabFragment;
import com.velravel.main.fragment.MainTabFragment;
import com.velravel.main.fragment.SessionListFragment;
import com.velravel.main.fragment.UsersFragment;

public enum MainTab {
    RECENT_CONTACTS(2, 0, SessionListFragment.class , R.string.main_tab_session, R.layout.session_list,R.drawable.maintabfragmentchat),

    FIRST(0, 3, FirstTabFragment.class , R.string.main_tab_first, R.layout.first_tab,R.drawable.maintabfragmentfm),

    CHAT_ROOM(1, -1, ChatRoomListFragment.class , R.string.chat_room, R.layout.chat_room_tab,R.drawable.maintabfragmentcourse),

    USER_CENTER(3, 2, UsersFragment.class , R.string.UsersCenter, R.layout.settings_activity,R.drawable.maintabfragmentuser);

    public final int tabIndex;
    public final int fragmentId;
    public final int reminderId;
    public final int resId;
    public final int layoutId;
    public final int imgresId;
    public final Class<? extends MainTabFragment> clazz;

    MainTab(int tabIndex, int reminderId, Class<? extends MainTabFragment> clazz, int resId, int layoutId, int imgresId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        // fragmentId is only ever set from tabIndex, so it follows the tab position, not the order
        // in which the constants are declared.
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
        this.imgresId = imgresId;
    }

    /**
     * Returns the first tab whose reminderId matches, or null when none does; for example, 3 gives
     * FIRST and -1 gives CHAT_ROOM.
     */
    public static final MainTab fromReminderId(int reminderId) {
        for (MainTab t : values()) {
            if (t.reminderId == reminderId) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns the tab at this position, or null when there is none; because positions differ from
     * declaration order, 0 gives FIRST and 2 gives RECENT_CONTACTS.
     */
    public static final MainTab fromTabIndex(int index) {
        for (MainTab t : values()) {
            if (t.tabIndex == index) {
                return t;
            }
        }
        return null;
    }
}
