/*
 * Starts PickImageActivity for a result, passing the title and, only when crop is set, the output
 * width and height.
 */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Lets the user pick an image; the result's extra "file_path" names the picked (and cropped) file.
 */
public class PickImageHelper {

    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect;
        public boolean crop;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
    }

    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        Intent intent = new Intent(context, PickImageActivity.class);
        intent.putExtra(PickImageActivity.EXTRA_TITLE, option.titleResId);
        // Without crop no size extras are sent, so the activity reads 0 for both and skips
        // cropping. With crop, both sizes must be positive, or the image is still kept whole.
        if (option.crop) {
            intent.putExtra(PickImageActivity.EXTRA_WIDTH, option.cropOutputImageWidth);
            intent.putExtra(PickImageActivity.EXTRA_HEIGHT, option.cropOutputImageHeight);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
