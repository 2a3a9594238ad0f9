/*
 * Runs the whole login. onCreate either forwards an already saved login to MainActivity or shows
 * the form. login() posts the account and a digest of the password to the backend. On success,
 * saveUser writes the returned profile and languages to the local database, and loginIM logs the
 * IM client in with the returned IM token. Preferences and DemoCache change only after the IM
 * login succeeds, and every failure path goes through onLoginFailed, which closes the progress
 * dialog.
 */
package com.velravel.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguagesDataBaseManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.activity.ForgerPassNumActivity;
import com.velravel.main.activity.MainActivity;
import com.velravel.main.activity.UserArgeementActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Logs in with account and password: the backend gives the app token and the IM token, the IM
 * client logs in, and the login is kept for the next start.
 */
public class LoginActivity extends UI {
    /**
     * An intent extra that is true when the user was logged out elsewhere; the form then shows a
     * tip.
     */
    private static final String KICK_OUT = "KICK_OUT";
    /**
     * An intent extra read in onCreate; when it is absent it counts as true, which means the form
     * is always shown.
     */
    private static final String IS_LOGINING_FIRST = "isLoginingFirst";

    private EditText accountEdit;
    private EditText passwordEdit;

    public static void start(Context context) {
        // An ordinary start, without the logged-out tip.
        start(context, false);
    }

    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP reuses an existing LoginActivity in the task and removes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved login, sent here again by the welcome screen, goes straight on.
        if (!getIntent().getBooleanExtra(IS_LOGINING_FIRST, true) && !TextUtils.isEmpty(Preferences.getUserToken())
                && !TextUtils.isEmpty(Preferences.getMYUserToken())) {
            // Only the two tokens are checked here, not the saved account.
            MainActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.login_activity);
        accountEdit = (EditText) findView(R.id.login_account_edit);
        passwordEdit = (EditText) findView(R.id.login_password_edit);
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            Toast.makeText(this, R.string.kick_out_tip, Toast.LENGTH_LONG).show();
        }
        findView(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findView(R.id.login_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgerPassNumActivity.class));
            }
        });
        findView(R.id.login_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserArgeementActivity.class));
            }
        });
    }

    private void login() {
        // The account is trimmed and lowercased with Locale.ROOT, so " Alice" and "alice" become
        // one account whatever the device language. This single value is sent, stored and used for
        // the IM login. The password is taken exactly as typed, spaces included.
        final String account = accountEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed by onLoginFailed or by the success callback of the IM login.
        DialogMaker.showProgressDialog(this, "登录中...", false);
        // The password is sent as the output of MD5.getMD5ByString rather than as typed.
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/IM/login.action")
                .params("userName", account)
                .params("password", MD5.getMD5ByString(password))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // errCode is compared as a string, and only "0" counts as success; any
                            // other value shows errMsg from the same response.
                            if (!json.getString("errCode").equals("0")) {
                                onLoginFailed(json.getString("errMsg"));
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            // saveUser runs before the IM login, so the local profile and
                            // languages are written even if the IM step then fails.
                            saveUser(account, data);
                            // imToken is for the IM client; userToken is the backend's own token
                            // and is saved later as MYUserToken.
                            loginIM(account, data.getString("imToken"), data.getString("userToken"));
                        } catch (JSONException e) {
                            // Unparsable JSON, or a field that is missing or of the wrong type,
                            // shows the parser's message.
                            onLoginFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any transport or HTTP failure shows the same network message, whatever
                        // the cause.
                        onLoginFailed(getString(R.string.network_is_not_available));
                    }
                });
    }

    /** Keeps the own profile and languages, as the other screens read them. */
    private static void saveUser(String account, JSONObject data) throws JSONException {
        JSONObject userInfo = data.getJSONObject("userInfo");
        JSONObject user = userInfo.getJSONObject("user");
        UserInfoBean bean = new UserInfoBean();
        bean.setAccount(account);
        // getInt and getString throw when a field is missing, which aborts before insertData, so a
        // partial profile is never inserted.
        bean.setUserId(user.getInt("id"));
        bean.setName(user.getString("nickname"));
        // The birthday arrives as a string and is stored after conversion by
        // StringUtil.getTimeByString.
        bean.setBirthday(StringUtil.getTimeByString(user.getString("birthday")));
        bean.setIdentity(user.getInt("type"));
        bean.setEmail(user.getString("email"));
        bean.setAvatar(userInfo.getString("avatar"));
        // sex arrives as a number and is kept as its decimal string, so 0 becomes "0", the form
        // the gender editor checks for.
        bean.setGender(String.valueOf(user.getInt("sex")));
        bean.setMobile(user.getString("phoneNumber"));
        bean.setVipStatus(user.getInt("status"));
        bean.setMotherLandId(user.getInt("motherlandId"));
        UserInfoBeanManager.getInstance().insertData(bean);
        List<UserLanguageBean> languages = new ArrayList<>();
        JSONArray array = data.getJSONArray("languages");
        // Each language row is tied to the server's numeric user id, not to the account name.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            UserLanguageBean language = new UserLanguageBean();
            language.setUserId(bean.getUserId());
            language.setLanguagesId(item.getInt("languagesId"));
            language.setLanguageName(item.getString("languageName"));
            language.setLanguageType(item.getInt("languageType"));
            language.setLanguageLevels(item.getInt("languageLevels"));
            languages.add(language);
        }
        // All parsed languages are handed over at once under the user id; an empty array passes an
        // empty list.
        UserLanguagesDataBaseManager.getInstance().updateUserLanguages(bean.getUserId(), languages);
    }

    private void loginIM(final String account, final String imToken, final String appToken) {
        // The IM login uses the same lowercased account together with the backend's IM token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, imToken)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                DialogMaker.dismissProgressDialog();
                // These values are saved only here, after both logins succeed, so onCreate's
                // shortcut and the next start of the app see a complete login.
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(imToken);
                Preferences.saveMYUserToken(appToken);
                DemoCache.setAccount(account);
                LoginSyncDataStatusObserver.getInstance().onSynced();
                MainActivity.start(LoginActivity.this);
                // Finishing removes the login form, so Back from the main screen does not return
                // to it.
                finish();
            }

            @Override
            public void onFailed(int code) {
                // The numeric IM code is shown after the prefix "IM ".
                onLoginFailed("IM " + code);
            }

            @Override
            public void onException(Throwable exception) {
                onLoginFailed(exception.getMessage());
            }
        });
    }

    private void onLoginFailed(String message) {
        DialogMaker.dismissProgressDialog();
        // The message follows the login_failed text and a colon; a null exception message is shown
        // as "null".
        Toast.makeText(this, getString(R.string.login_failed) + ": " + message, Toast.LENGTH_SHORT).show();
    }
}
