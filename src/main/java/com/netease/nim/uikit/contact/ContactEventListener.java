package com.netease.nim.uikit.contact;

import android.content.Context;

/**
 * What the app does when a contact's avatar is touched.
 */
public interface ContactEventListener {
    void onAvatarClick(Context context, String account);
}
