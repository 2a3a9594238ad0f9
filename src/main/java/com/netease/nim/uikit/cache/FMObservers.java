/*
 * Observer that receives each refreshed channel record.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.HttpJsonBean.FMChannelManager;

public interface FMObservers {
    void refresh(FMChannelManager fmChannelManager);
}
