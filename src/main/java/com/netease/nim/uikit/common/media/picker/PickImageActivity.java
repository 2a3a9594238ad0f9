/*
 * Has no layout of its own. onCreate opens the system chooser for any image at once, and
 * onActivityResult decodes the chosen image, crops it if asked, writes it as a JPEG in the cache
 * dir, returns its path and finishes. A cancelled pick or any failure yields RESULT_CANCELED.
 */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the system for an image, crops it to the size asked for and keeps it as a file.
 */
public class PickImageActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_WIDTH = "width";
    static final String EXTRA_HEIGHT = "height";
    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The title extra is a string resource id; without it the platform's untitled string is
        // used.
        startActivityForResult(Intent.createChooser(pick, getString(getIntent().getIntExtra(EXTRA_TITLE, android.R.string.untitled))), REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap image = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode. Throwing here sends this
                // case down the same cancel path as a read error.
                if (image == null) {
                    throw new IOException("not an image: " + data.getData());
                }
                int width = getIntent().getIntExtra(EXTRA_WIDTH, 0);
                int height = getIntent().getIntExtra(EXTRA_HEIGHT, 0);
                // Both sizes must be positive. If they were not sent they default to 0 and the
                // image keeps its full size; with 200 and 200 the result is a centre-cropped 200
                // by 200 image.
                if (width > 0 && height > 0) {
                    image = ThumbnailUtils.extractThumbnail(image, width, height);
                }
                // The time stamp gives each file a new name, so earlier picks are not overwritten;
                // nothing here deletes old files.
                File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90. The inner try closes the file before its path is
                    // returned.
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra("file_path", file.getAbsolutePath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
