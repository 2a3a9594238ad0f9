/*
 * One-method callback that reports a download outcome as an int state.
 */
package com.netease.nim.uikit.cache;

public interface FMDownloadCallback {
    void complete(int state);
}
