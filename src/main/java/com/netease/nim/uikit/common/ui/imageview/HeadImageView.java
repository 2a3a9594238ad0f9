/*
 * Image view for user avatars that hands loading to its ImageViewLoad parent. Loading by account
 * looks up the avatar path in NimUserInfoCache, puts a fixed server base address in front of it,
 * and loads the result.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.cache.NimUserInfoCache;

/**
 * A user's avatar, loaded like any other image.
 */
public class HeadImageView extends ImageViewLoad {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String url) {
        loadImg(url);
    }

    public void loadAvatarByAccount(String account) {
        loadBuddyAvatar("http://203.0.113.10:8188" + NimUserInfoCache.getInstance().getAvatar(account));
    }
}
