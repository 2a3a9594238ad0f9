package com.netease.nim.uikit.contact;

/**
 * 通知者
 */
public interface ContactInfoListener {
    //添加观察者
    void add(ContactObserverListener observer);

    //删除观察者
    void remove(ContactObserverListener observer);

    //通知观察者
    void notifyObserver(String contactname);
}
