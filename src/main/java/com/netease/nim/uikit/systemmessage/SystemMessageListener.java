/*
 * Subject for friend system messages: adds and removes ObserverListener instances and notifies
 * them with one message.
 */
package com.netease.nim.uikit.systemmessage;

import com.netease.nim.uikit.cache.FriendsSysetemMessage;

/**
 * 通知 观察者
 */
public interface SystemMessageListener {

    void notifyObserver(FriendsSysetemMessage friendsSysetemMessage);
    void add(ObserverListener observerListener);
    void remove(ObserverListener observerListener);
}
