/*
 * Observer subject for downloaded music: adds and removes observers, and notifies them with a list
 * of local MP3 entries.
 */
package com.netease.nim.uikit.downloadmusic;

import com.netease.nim.uikit.cache.LocalMp3Bean;

import java.util.List;

/**
 *
 * 下载音乐观察者模式主要接口 Subject abstract主题
 */
public interface DownloadMusicListener {
    void notifyObserver(List<LocalMp3Bean> downloadMusicInfo);

    void add(MusicObserverListener observerListener);

    void remove(MusicObserverListener observerListener);
}
