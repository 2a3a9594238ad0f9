/*
 * Callback interface that is handed a list of local MP3 entries to react to.
 */
package com.netease.nim.uikit.downloadmusic;

import com.netease.nim.uikit.cache.LocalMp3Bean;

import java.util.List;

/**
 * 监听数据更新
 */
public interface MusicObserverListener {
    void observerUpData(List<LocalMp3Bean> downloadMusicInfo);
}
