/*
 * Subject that registers and removes recent-item observers and notifies them with an account id.
 */
package com.netease.nim.uikit.recent;

public interface RecentItemRequestListener {
    void updaterecentObserver(String accid);

    void addrecent(RecentItemRequestObserver requestObserver);

    void deleterecent(RecentItemRequestObserver requestObserver);

}
