/*
 * Observer side of the recent-item pattern, whose insert receives an account id.
 */
package com.netease.nim.uikit.recent;

public interface RecentItemRequestObserver {
    void insert(String accid);

}
