package com.netease.nim.uikit.contact;

/**
 * 通知者
 */
public interface ContactInfoLintener {
    //添加观察者
    void add(ContactObserverListner observer);

    //删除观察者
    void remove(ContactObserverListner observer);

    //通知观察者
    void notifyObserver(String contactname);
}
