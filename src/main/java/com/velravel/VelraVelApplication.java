/*
 * Sets up the app's shared services once per process, in the order they depend on each other. The
 * context cache comes first, because Preferences reads through it during getLoginInfo. Then come
 * the database, storage, image loader, IM client, avatar-click handling and push service. Any
 * login saved by an earlier session is handed to the IM client at init.
 */
package com.velravel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velravel.config.preference.Preferences;
import com.velravel.contact.activity.UserProfileActivity;

import cn.jpush.android.api.JPushInterface;

public class VelraVelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before getLoginInfo, because Preferences opens its file through
        // DemoCache.getContext(), which is null until this call.
        DemoCache.setContext(this);
        FlowManager.init(this);
        StorageUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // getLoginInfo also sets DemoCache's current account as a side effect; when it returns
        // null, the IM client is initialised with no login.
        NIMClient.init(this, getLoginInfo());
        // Tapping an avatar in the IM UI kit opens the profile screen for that avatar's account.
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onAvatarClick(Context context, String account) {
                UserProfileActivity.start(context, account);
            }
        });
        JPushInterface.init(this);
    }

    /** The saved login, which also makes its account the current one; null when there is none. */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both values must be saved: an account without its token, or a token without its account,
        // counts as no login.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        DemoCache.setAccount(account);
        return new LoginInfo(account, token);
    }
}
