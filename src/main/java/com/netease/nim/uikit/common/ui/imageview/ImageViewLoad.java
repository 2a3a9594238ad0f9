/*
 * An ImageView that loads pictures by URL through Universal Image Loader with one fixed set of
 * display options. The same placeholder drawable is shown while loading, for an empty URI and on
 * failure, and results are cached in memory and on disk. Every constructor builds those options,
 * so loadImg works however the view is created.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewLoad extends ImageView {

    private DisplayImageOptions options;
    /**
     * Assigns the field and also returns it, so the constructors' own assignment stores the same
     * object. RGB_565 uses 2 bytes per pixel and drops alpha, half of what ARGB_8888 needs.
     */
    private DisplayImageOptions createImageOptions(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.velravel_course_placeholder) // 设置图片在加载过程中的默认显示图片
                .showImageForEmptyUri(R.drawable.velravel_course_placeholder) // 设置图片网址地址为空时的默认显示图片
                .showImageOnFail(R.drawable.velravel_course_placeholder) // 设置图片在加载失败时的默认显示图片
                .cacheInMemory(true) // 是否缓存到内存
                .cacheOnDisk(true) // 是否缓存到存储卡
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }


    public ImageViewLoad(Context context) {
        super(context);
        options = createImageOptions();
    }

    public ImageViewLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        options = createImageOptions();
    }

    public ImageViewLoad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        options = createImageOptions();
    }

    /***
     *
     * 加载图片
     */
    public void loadImg(String url){
        // ImageLoader must already have been initialized with a configuration before this call,
        // otherwise the library throws.
        ImageLoader.getInstance().displayImage(url, this , options);
    }


}
