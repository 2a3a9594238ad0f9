/*
 * Acts as the app's entry screen and routes the user to login or to the main screen. A static flag
 * records whether this screen has been shown since the process started. On the first entry,
 * onCreate paints a splash background, and onResume waits one second before checking stored
 * credentials. On later entries onCreate skips the splash and calls onIntent directly. onIntent
 * uses the cached account and the current intent to choose between closing, opening the main
 * screen for a tapped notification, or opening login.
 */
package com.velravel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.common.util.sys.SysInfoUtil;
import com.velravel.config.preference.Preferences;
import com.velravel.login.LoginActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class WelcomeActivity extends UI {

    private static final String TAG = "WelcomeActivity";

    private boolean customSplash = false;
    /**
     * Static, so the flag outlives each activity instance and is reset only when the process
     * restarts; onResume clears it on the first run.
     */
    private static boolean firstEnter = true; // 是否首次进入
    String account;
    String token;
    String Attoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 从被回收状态恢复时，丢弃原有的Intent
        if (savedInstanceState != null) {
            // Swapping in an empty intent means onIntent finds no notification extra, so a request
            // is not handled a second time after the system recreates the activity.
            setIntent(new Intent());
        }

        if (!firstEnter) { // 非第一次进入欢迎界面，直接处理Intent
            onIntent();
        } else {
            showSplashView(); // 第一次进入欢迎界面，展示闪屏
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstEnter) {
            // Cleared before the runnable is posted, so a later onResume, such as returning from
            // another screen, does not repeat the auto-login check.
            firstEnter = false;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Auto-login needs all three stored values; otherwise the login screen opens
                    // and this screen closes.
                    if (canAutoLogin()) {
                        onIntent();
                    } else {
                        LoginActivity.start(WelcomeActivity.this);
                        finish();

                    }
                }
            };

            // On a first entry showSplashView has already set customSplash in onCreate, so the
            // check runs one second later and the splash stays visible meanwhile.
            if (customSplash) {
                new Handler().postDelayed(runnable, 1000);
            } else {
                runnable.run();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored first, because onIntent reads it back through getIntent.
        setIntent(intent);
        onIntent();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); // 取消进入和退出的动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 防止保存fragment状态
        outState.clear();
    }

    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");

        // An empty cached account means no session is active, for example after logout.
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            // 若为注销等操作，回到登录
            if (!SysInfoUtil.stackResumed(this)) {
                // Login opens only when SysInfoUtil.stackResumed returns false; this screen closes
                // in both cases.
                LoginActivity.start(this);
            }

            finish();
        } else { // 已经登录过了，处理过来的请求

            Intent intent = getIntent();
            // A notification tap delivers its messages under this extra key.
            if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { // 点击通知时
                parseNotifyIntent(intent);
            } else if (!firstEnter && intent == null) { // 点击LauncherIcon时
                finish();
            } else {
                // Login is started here without finish, so this screen stays in the back stack.
                showLoginActivity(); // 进入登录界面
            }
        }
    }

    private boolean canAutoLogin() {
        account = Preferences.getUserAccount();
        token = Preferences.getUserToken();
         Attoken= Preferences.getMYUserToken();

        // All three values must be non-empty, although the log line reports only the SDK token.
        boolean semp = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)&&!TextUtils.isEmpty(Attoken);
        Log.i(TAG, "get local sdk token exists =" + !TextUtils.isEmpty(token));
        return semp;

    }

    /**
     * ****************************** 推送 **********************************
     */

    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A missing list or one holding several messages passes null; exactly one message is
        // wrapped as an extra in a fresh intent.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    private void showMainActivity(Intent intent) {

        // Opens MainActivity and then closes this screen.
        MainActivity.start(WelcomeActivity.this);

        finish();
    }

    private void showLoginActivity() {
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        // Tells the login screen this is not a first login.
        intent.putExtra("isLoginingFirst", false);

        startActivity(intent);
    }

    private void showSplashView() {
        // Sets the window background as the splash and raises the flag that makes onResume delay
        // its check.
        getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
        customSplash = true;
    }
}
