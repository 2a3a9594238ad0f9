package com.velravel;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velravel.config.preference.Preferences;
import com.velravel.standin.BackendServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in in process for a test, with the proxy settings that send the app's calls to it. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = new BackendServer(0, BackendServer.defaultDataFile());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs in and keeps the login as the app does, and returns the app token. */
    public String login(String account) throws Exception {
        Request request = new Request.Builder().url("http://203.0.113.10:8188/VelraVelServer/Api/IM/login.action")
                .post(new FormBody.Builder().add("userName", account).add("password", "e10adc3949ba59abbe56e057f20f883e").build()).build();
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
            JSONObject user = data.getJSONObject("userInfo").getJSONObject("user");
            UserInfoBean bean = new UserInfoBean();
            bean.setUserId(user.getInt("id"));
            bean.setAccount(account);
            bean.setVipStatus(user.getInt("status"));
            UserInfoBeanManager.getInstance().insertData(bean);
            Preferences.saveUserAccount(account);
            Preferences.saveUserToken(data.getString("imToken"));
            Preferences.saveMYUserToken(data.getString("userToken"));
            DemoCache.setAccount(account);
            NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).login(new LoginInfo(account, data.getString("imToken")));
            return data.getString("userToken");
        }
    }

    /** Runs the main looper, as time passes, until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Waits until no HTTP call is running and their answers have been handled. */
    public static void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every text the view shows, the rows of its lists included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
