/*
 * Offers static entry points for registering or unregistering observers of friend, blacklist and
 * mute-list changes, chosen by the register flag. As written, each body is empty.
 */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

public class MyFriendServiceObserve {

    public static void observeFriendChangedNotify(Observer<MyFriendChangedNotify> observer, boolean register) {
    }

    public static void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
    }

    public static void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
    }
}
