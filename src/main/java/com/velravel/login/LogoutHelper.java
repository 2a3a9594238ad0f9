/*
 * Clears local session state on logout by resetting, in order, the UI kit cache, the chat room
 * helper, the app cache and the login sync status observer.
 */
package com.velravel.login;

import com.velravel.DemoCache;
import com.velravel.educationclass.education.helper.ChatRoomHelper;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;

public class LogoutHelper {

    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.clearCache();
        ChatRoomHelper.logout();
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
