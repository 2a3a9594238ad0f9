package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's folders for each kind of file, under its external files folder (or its own files
 * folder when there is none).
 */
public class StorageUtil {
    private static String root;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        root = (base != null ? base : context.getFilesDir()).getAbsolutePath() + "/";
    }

    public static String getDirectoryByDirType(StorageType type) {
        File dir = new File(root + type.path);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
