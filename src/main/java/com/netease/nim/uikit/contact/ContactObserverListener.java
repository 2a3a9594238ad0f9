/*
 * Observer callback that receives the contact name passed to a notifier's notifyObserver.
 */
package com.netease.nim.uikit.contact;

/**
 * 观察者
 */
public interface ContactObserverListener {
    public void update(String contactname);
}
