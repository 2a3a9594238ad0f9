/*
 * Observer callback that receives a RecentContact to refresh with.
 */
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface VelravelUnreadObserver {
    void refresh(RecentContact recent);
}
