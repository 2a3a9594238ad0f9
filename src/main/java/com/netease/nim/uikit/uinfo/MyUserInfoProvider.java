/*
 * Supplies user data to the UI: user info by account, team and avatar bitmaps, notifier display
 * names and a default icon resource id.
 */
package com.netease.nim.uikit.uinfo;

import android.graphics.Bitmap;

import com.netease.nim.uikit.cache.AtUserInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MyUserInfoProvider {
    AtUserInfo getUserInfo(String userAccount);
    Bitmap getTeamIcon(String teamId);
    Bitmap getAvatarForMessageNotifier(String userAccount);
    String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType);
    int getDefaultIconResId();
}
