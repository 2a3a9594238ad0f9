package com.velravel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.netease.nim.uikit.NimUIKit;
import com.velravel.login.LoginActivity;
import com.velravel.standin.BackendServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in in process for a test, with the proxy settings that send the app's calls to it. */
public class Backend extends ExternalResource {
    public BackendServer server;
    private final File dataFile;

    public Backend() {
        this(BackendServer.defaultDataFile());
    }

    private Backend(File dataFile) {
        this.dataFile = dataFile;
    }

    /** The seed data without the files beside it: every mp3 is missing. */
    public static Backend withoutFiles() throws IOException {
        File dir = Files.createTempDirectory("backend").toFile();
        File data = new File(dir, "data.json");
        Files.copy(BackendServer.defaultDataFile().toPath(), data.toPath());
        return new Backend(data);
    }

    @Override
    protected void before() throws Exception {
        // A test is a new run of the app: the contact list kept for the last one goes, as at a log out.
        NimUIKit.clearCache();
        server = new BackendServer(0, dataFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs in through the login screen, which keeps the login, and returns the main screen's intent. */
    public static Intent login(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        return nextStarted();
    }

    /** Calls the backend as another client would, and returns its JSON answer. */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://203.0.113.10:8188" + path).post(form.build()).build();
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Another client's login token. */
    public static String token(String account) throws Exception {
        return post("/VelraVelServer/Api/IM/login.action", "userName", account, "password", "e10adc3949ba59abbe56e057f20f883e")
                .getJSONObject("data").getString("userToken");
    }

    /** Hands the app, through the push stand-in, the pushes the backend keeps for the account. */
    public void deliverPushes(String account) throws Exception {
        for (Map<String, String> push : server.takePushes(account)) {
            JPushInterface.deliver(RuntimeEnvironment.getApplication(), "", new JSONObject(push).toString());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    private static boolean networkIdle() {
        return OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() == 0;
    }

    /** Waits until no HTTP call is running and their answers, and the calls those make, have been handled. */
    public static void settle() throws Exception {
        for (int quiet = 0; quiet < 2; ) {
            waitFor(Backend::networkIdle);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = networkIdle() ? quiet + 1 : 0;
        }
    }

    /** Touches the view under root that shows this text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every text the view shows, the rows of its lists included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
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
