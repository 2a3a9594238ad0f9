/*
 * Kinds of stored files, each with a relative subfolder ending in a slash.
 */
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_AUDIO("audio/");

    final String path;

    StorageType(String path) {
        this.path = path;
    }
}
