/*
 * Subject side of an observer setup: register, notify with a channel record, unregister.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.HttpJsonBean.FMChannelManager;

public interface FMObserverListener {
    //添加观察者
    void add(FMObservers adv);

    //通知观察者
    void update(FMChannelManager fmChannelManager);

    //删除特定的观察者
    void remove(FMObservers adv);


}
