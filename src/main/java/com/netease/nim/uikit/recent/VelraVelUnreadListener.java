/*
 * Subject for recent-contact unread updates: adds and deletes observers, and passes each update on
 * as a RecentContact.
 */
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface VelraVelUnreadListener {
    //通知观察者
    void updateObserver(RecentContact recent);

    //添加观察者
    void add(VelravelUnreadObserver unreadObserver);

    //删除观察者
    void delete(VelravelUnreadObserver unreadObserver);


}
