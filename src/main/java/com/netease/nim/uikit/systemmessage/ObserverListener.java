/*
 * Observer callback that receives a friend system message update.
 */
package com.netease.nim.uikit.systemmessage;

import com.netease.nim.uikit.cache.FriendsSysetemMessage;

public interface ObserverListener {
    void observerUpData(FriendsSysetemMessage friendData);
}
