/*
 * Lets the user type an account name and opens the profile screen for it, fetching that user from
 * the server first when the local cache has no entry. A click on the toolbar's right-hand text
 * rejects empty input and the user's own account, then calls query. query shows a progress dialog,
 * lowercases the name and looks it up in UserInfoBeanManager. On a hit it opens
 * UserProfileActivity at once. On a miss it posts to the user-info endpoint, turns the JSON reply
 * into a UserInfoBean plus a language list, stores both, then opens the profile. Every failure
 * path ends in a dismissed progress dialog and a toast or alert.
 */
package com.velravel.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguagesDataBaseManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen whose only state is the input field; each search result leads to
 * UserProfileActivity rather than being shown here.
 */
public class AddFriendActivity extends UI {

    private ClearableEditTextWithIcon searchEdit;

    /**
     * Opens the search screen with no extras, since it needs no input.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.add_buddy;
        setToolBar(R.id.toolbar, options);
        // findViews runs before initActionbar so searchEdit is already assigned by the time the
        // search click handler can read it.
        findViews();
        initActionbar();
    }

    private void findViews() {
        searchEdit = (ClearableEditTextWithIcon) findView(R.id.search_friend_edit);
        searchEdit.setDeleteImage(R.drawable.nim_grey_delete_icon);
    }

    private void initActionbar() {
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.search);
        toolbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use the text as typed, while query lowercases it before the lookup.
                if (TextUtils.isEmpty(searchEdit.getText().toString())){
                    Toast.makeText(AddFriendActivity.this, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
                } else if (searchEdit.getText().toString().equals(DemoCache.getAccount())){
                    Toast.makeText(AddFriendActivity.this, R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
                }
                else {
                    query();
                }
            }
        });
    }

    private void query() {
        DialogMaker.showProgressDialog(AddFriendActivity.this, null, false);
        // Lowercased once and reused as the cache key, the request's userName and the profile
        // extra, so "Alice" is looked up, fetched and opened as "alice".
        final String account = searchEdit.getText().toString().toLowerCase();
        // A cached bean means the profile can be shown without any network call.
        UserInfoBean ub = UserInfoBeanManager.getInstance().queryDataByAccount(account);

        if (ub==null){
            java.lang.String sessionUrl = "http://203.0.113.10:8188/VelraVelServer/Api/IM/getUserInfo.action";
            OkHttpUtils.post(sessionUrl)
                    .params("userName",account)
                    .params("userToken", Preferences.getMYUserToken())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {

                                JSONObject jsonObject = new JSONObject(s);
                                // Success needs errCode "0" and data.status "success". A different
                                // errCode gives a search-failed toast; a different status gives
                                // the user-not-found alert.
                                if (jsonObject.getString("errCode").equals("0")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.getString("status").equals("success")){
                                        DialogMaker.dismissProgressDialog();
                                        JSONObject userinfo = data.getJSONObject("userInfo");
                                        JSONObject user = userinfo.getJSONObject("user");
                                        JSONArray acquire = userinfo.getJSONArray("acquire");
                                        JSONArray want = userinfo.getJSONArray("want");
                                        UserLanguageBean ulb;
                                        JSONObject wantmastery;
                                        List<UserLanguageBean> list = new ArrayList<UserLanguageBean>();
                                        // The bean is keyed by the lowercased account. personType
                                        // 0 makes UserProfileActivity treat the user as a
                                        // non-friend, showing Add and hiding Chat. The int sex is
                                        // stored as text, so 1 becomes "1".
                                        UserInfoBean au = new UserInfoBean();
                                        au.setAccount(account);
                                        au.setBirthday(user.getString("birthday"));
                                        au.setIdentity(user.getInt("type"));
                                        au.setEmail(user.getString("email"));
                                        au.setAvatar(userinfo.getString("avatar"));
                                        au.setGender(String.valueOf(user.getInt("sex")));
                                        au.setMobile(user.getString("phoneNumber"));
                                        au.setVipStatus(user.getInt("status"));
                                        au.setName(user.getString("nickname"));
                                        au.setUserId(user.getInt("id"));
                                        au.setPersonType(0);

                                        // Each want entry is an object whose lang and mastery
                                        // become a type-1 language record tied to the user's id.
                                        for (int m = 0;m<want.length();m++){
                                            ulb = new UserLanguageBean();
                                            ulb.setUserId(Integer.parseInt(user.getString("id")));
                                            ulb.setLanguageType(1);
                                            wantmastery = want.getJSONObject(m);
                                            ulb.setLanguageName(wantmastery.getString("lang"));
                                            ulb.setLanguageLevels(wantmastery.getInt("mastery"));
                                            list.add(ulb);
                                        }

                                        // acquire holds plain language names, each stored as a
                                        // type-2 record with a fixed level of 5.
                                        for (int j = 0;j<acquire.length();j++){
                                            ulb = new UserLanguageBean();
                                            ulb.setUserId(Integer.parseInt(user.getString("id")));
                                            ulb.setLanguageName(acquire.getString(j));
                                            ulb.setLanguageLevels(5);
                                            ulb.setLanguageType(2);
                                            list.add(ulb);
                                        }


                                        // The user and languages are saved before the profile
                                        // opens, because UserProfileActivity reads the user back
                                        // from UserInfoBeanManager by account when it resumes.
                                        UserLanguagesDataBaseManager.getInstance().updateUserLanguages(au.getUserId(),list);
                                        UserInfoBeanManager.getInstance().insertData(au);
                                        UserProfileActivity.start(AddFriendActivity.this, account);
                                        DialogMaker.dismissProgressDialog();
                                    }
                                    else {
                                        // The not-found alert is posted with runOnUiThread so the
                                        // dialog is built on the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogMaker.dismissProgressDialog();
                                                EasyAlertDialogHelper.showOneButtonDiolag(AddFriendActivity.this, R.string.user_not_exsit,
                                                        R.string.user_tips, R.string.ok, false, null);
                                            }
                                        });
                                    }
                                } else {
                                    onQueryFailed(R.string.search_failed);
                                }

                            } catch (JSONException jsone) {
                                // A missing key or a wrongly typed value in the reply lands here
                                // and is reported as a failed search.
                                jsone.printStackTrace();
                                onQueryFailed(R.string.search_failed);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Transport errors get the network toast instead of the search-failed
                            // one.
                            onQueryFailed(R.string.network_is_not_available);
                        }
                    });
        }
        else {
            // Cache hit: nothing is fetched, so the progress dialog is closed at once.
            DialogMaker.dismissProgressDialog();
            UserProfileActivity.start(AddFriendActivity.this, account);
        }

    }

    /**
     * Shared failure path, so the progress dialog opened in query is always closed before the
     * message appears.
     */
    private void onQueryFailed(int resId) {
        DialogMaker.dismissProgressDialog();
        Toast.makeText(AddFriendActivity.this, resId, Toast.LENGTH_SHORT).show();
    }
}
