/*
 * Shows one user's profile for the account passed in the intent and offers adding, removing or
 * chatting with that user. On every resume the user is loaded again, either from
 * UserInfoBeanManager by account or, when the isStudyFriend extra is 1, from a serialized bean in
 * the intent's "bundle" extra. The profile rows are then filled in, and updateUserOperatorView
 * picks which buttons to show from isStudyFriend and the bean's personType, where 1 means friend.
 * Adding asks for an optional verification note and posts a friend request. Removing asks for
 * confirmation, posts a delete by user id, then marks the cached user as a non-friend and reloads
 * the contacts list. Chatting opens a one-to-one session.
 */
package com.velravel.contact.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.session.SessionHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyEditDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.contact.ContactsFragment;
import com.netease.nim.uikit.model.ToolBarOptions;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends UI {

    /**
     * Log tag for this screen's Log and LogUtil calls.
     */
    private static final String TAG = UserProfileActivity.class.getSimpleName();

    private final boolean FLAG_ADD_FRIEND_DIRECTLY = true;

    // constant
    private final String KEY_BLACK_LIST = "black_list";

    private final String KEY_MSG_NOTICE = "msg_notice";

    // data
    private String account;

    /**
     * Profile being shown, reloaded on each resume. It stays null when the cache has no entry for
     * the account, and in that case no row or button is updated.
     */
    private UserInfoBean atUserInfo;

    // view
    private HeadImageView headImageView;

    private TextView nameText;

    private ImageView genderImage;

    private TextView accountText;

    private Button addFriendBtn;

    private Button chatBtn;

    private Button removeFriendBtn;

    private RelativeLayout birthdayLayout;

    private TextView nickText;

    private TextView birthdayText;

    private RelativeLayout phoneLayout;

    private TextView mobileText;

    private RelativeLayout emailLayout;

    private TextView emailText;

    private RelativeLayout countryLayout;

    private ImageView countryImage;

    /**
     * From the intent, 0 by default. Exactly 1 takes the user from the bundle extra. Any non-zero
     * value selects the study-friend button layout, so a value such as 2 reads the cache but still
     * shows Chat and Add.
     */
    private int isStudyFriend = 0;

    /**
     * Puts only the account extra, so screens opened this way always have isStudyFriend 0 and load
     * the user from the cache.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.user_profile;
        setToolBar(R.id.toolbar, options);
        account = getIntent().getStringExtra("account");
        // Read once here but used on every resume by updateUserInfoView and
        // updateUserOperatorView.
        isStudyFriend = getIntent().getIntExtra("isStudyFriend",0);
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a cache change made while the screen was hidden appear
        // when the user returns to it.
        updateUserInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void findViews() {
        headImageView = (HeadImageView) findView(R.id.user_head_image);
        nameText = (TextView) findView(R.id.user_name);
        genderImage = (ImageView) findView(R.id.gender_img);
        accountText = (TextView) findView(R.id.user_account);
        addFriendBtn = (Button) findView(R.id.add_buddy);
        chatBtn = (Button) findView(R.id.begin_chat);
        removeFriendBtn = (Button) findView(R.id.remove_buddy);

        birthdayLayout = (RelativeLayout) findView(R.id.birthday);
        nickText = (TextView) findView(R.id.user_nick);
        // The birthday, phone and email rows reuse the ids value and attribute, so each lookup is
        // scoped to its row's layout to get the right child.
        birthdayText = (TextView) birthdayLayout.findViewById(R.id.value);

        phoneLayout = (RelativeLayout) findView(R.id.phone);
        mobileText = (TextView) phoneLayout.findViewById(R.id.value);

        emailLayout = (RelativeLayout) findView(R.id.email);
        emailText = (TextView) emailLayout.findViewById(R.id.value);

        countryLayout = (RelativeLayout) findView(R.id.country);
        // The country row has no value text; its arrow_right image is reused to show the flag
        // icon.
        countryImage = (ImageView) countryLayout.findViewById(R.id.arrow_right);

        // profile
        ((TextView) birthdayLayout.findViewById(R.id.attribute)).setText(R.string.birthday);
        ((TextView) phoneLayout.findViewById(R.id.attribute)).setText(R.string.phone);
        ((TextView) emailLayout.findViewById(R.id.attribute)).setText(R.string.email);
        ((TextView) countryLayout.findViewById(R.id.attribute)).setText(R.string.country);


        addFriendBtn.setOnClickListener(onClickListener);
        chatBtn.setOnClickListener(onClickListener);
        removeFriendBtn.setOnClickListener(onClickListener);
    }

    private void updateUserInfo() {
        updateUserInfoView();
    }

    private void updateUserInfoView() {
        accountText.setText("帐号："+account);
        if (isStudyFriend != 1){
            atUserInfo = UserInfoBeanManager.getInstance().queryDataByAccount(account);
        }
        else {
             // When isStudyFriend is 1, the caller must supply a "bundle" extra holding a
             // serializable UserInfoBean under "studyfriend".
             atUserInfo =(UserInfoBean)getIntent().getBundleExtra("bundle").getSerializable("studyfriend");
        }
        if (atUserInfo == null) {
            LogUtil.e(TAG, "userInfo is null when updateUserInfoView");
        }
        else {

            // The stored avatar is a path and is appended to the server's host and port to form
            // the image URL.
            headImageView.loadBuddyAvatar("http://203.0.113.10:8188"+atUserInfo.getAvatar());

            // "1" shows the male icon and "0" the female icon, matching String.valueOf(sex) in
            // AddFriendActivity. Any other non-null value leaves the icon as it was, and null
            // hides it.
            if (atUserInfo.getGender()!=null){
                if(atUserInfo.getGender().equals("1")){
                    genderImage.setVisibility(View.VISIBLE);
                    genderImage.setBackgroundResource(R.drawable.nim_male);
                }else if(atUserInfo.getGender().equals("0")){
                    genderImage.setVisibility(View.VISIBLE);
                    genderImage.setBackgroundResource(R.drawable.nim_female);
                }
            }
            else {
                genderImage.setVisibility(View.GONE);
            }

            // birthday
            if (!TextUtils.isEmpty(atUserInfo.getBirthday())) {
                birthdayLayout.setVisibility(View.VISIBLE);
                birthdayText.setText(StringUtil.getTimeByString(atUserInfo.getBirthday()));
            } else {
                birthdayText.setText("");
                birthdayLayout.setVisibility(View.VISIBLE);
            }

            // mobile phone
            if (!TextUtils.isEmpty(atUserInfo.getMobile())) {
                phoneLayout.setVisibility(View.VISIBLE);
                mobileText.setText(StringUtil.getFriendPhoneNum(atUserInfo.getMobile()));
            } else {
                mobileText.setText("");
                phoneLayout.setVisibility(View.VISIBLE);
            }

            // email
            if (!TextUtils.isEmpty(atUserInfo.getEmail())) {
                emailLayout.setVisibility(View.VISIBLE);
                emailText.setText(StringUtil.getFriendEmail(atUserInfo.getEmail()));
            } else {
                emailText.setText("");
                emailLayout.setVisibility(View.VISIBLE);
            }

            // country
            if (atUserInfo.getMotherLandId() != 0) {
                countryImage.setImageResource(CountryInfoManager.getInstance().getIconById(atUserInfo.getMotherLandId() - 1));
                countryImage.setVisibility(View.VISIBLE);
            } else {
                countryImage.setVisibility(View.GONE);
            }

            updateUserOperatorView();
        }
    }

    /**
     * Normal mode (isStudyFriend 0): a friend (personType 1) gets Chat and Remove, anyone else
     * gets only Add. Study-friend mode shows Chat and Add and leaves Remove as it was.
     */
    private void updateUserOperatorView() {
        if (isStudyFriend == 0) {
            chatBtn.setVisibility(View.VISIBLE);
            // is your friend
            if (atUserInfo.getPersonType() == 1) {
                chatBtn.setVisibility(View.VISIBLE);
                removeFriendBtn.setVisibility(View.VISIBLE);
                addFriendBtn.setVisibility(View.GONE);
                updateAlias();
            } else {
                chatBtn.setVisibility(View.GONE);
                addFriendBtn.setVisibility(View.VISIBLE);
                removeFriendBtn.setVisibility(View.GONE);
                updateAlias();
            }
        }
        else {
            updateAlias();
            chatBtn.setVisibility(View.VISIBLE);
            addFriendBtn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * With a nickname, the title shows the bean's account and a separate nick row shows the
     * nickname; without one, the nick row is hidden and the title falls back to the intent's
     * account.
     */
    private void updateAlias() {
        if (atUserInfo!=null&&!TextUtils.isEmpty(atUserInfo.getName())){
            nickText.setVisibility(View.VISIBLE);
            nameText.setText(atUserInfo.getAccount());
            nickText.setText("昵称："+atUserInfo.getName());
        }else {
            nickText.setVisibility(View.GONE);
            nameText.setText(account);
        }
    }

            /**
             * One listener serves all three buttons and routes the click by comparing the clicked
             * view with each button.
             */
            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v == addFriendBtn) {
                        addfriendshowwindow();
                    } else if (v == removeFriendBtn) {
                        onRemoveFriend();
                    } else if (v == chatBtn) {
                        onChat();
                    }
                }
            };

    /**
     * Verification prompt capped at 200 characters. Cancel only closes it, and Send closes it then
     * requests the friendship with whatever was typed.
     */
    public void addfriendshowwindow() {
        final EasyEditDialog requestDialog = new EasyEditDialog(this);
        requestDialog.setEditTextMaxLength(200);
        requestDialog.setTitle("请输入验证信息");
        requestDialog.addNegativeButtonListener(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestDialog.dismiss();
            }
        });
        requestDialog.addPositiveButtonListener(R.string.send, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestDialog.dismiss();
                String content = requestDialog.getEditMessage();
                if (!TextUtils.isEmpty(content)) {
                    // Both branches send the text as is; empty input is sent as an empty remark
                    // rather than blocking the request.
                    doAddFriend(content);
                } else {
                    doAddFriend("");
                }
            }
        });
        requestDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        requestDialog.show();
    }

    /**
     * Checks the network, then refuses when the target is the signed-in account, before posting
     * anything.
     */
    private void doAddFriend(String msg) {
        if (!NetworkUtil.isNetAvailable(UserProfileActivity.this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        else if (!TextUtils.isEmpty(account)&&account.equals(DemoCache.getAccount())){
            Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }


            // The request carries the session token, the signed-in account as requester, the
            // profile's account as target and the note as remark.
            java.lang.String sessionUrl = "http://203.0.113.10:8188/VelraVelServer/Api/IM/requestAddFriend.action";
            OkHttpUtils.post(sessionUrl)
                    .params("userToken", Preferences.getMYUserToken())
                    .params("userName", DemoCache.getAccount())
                    .params("requestUserName", account)
                    .params("remark",msg)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {

                                JSONObject jsonObject = new JSONObject(s);
                                // Only errCode "0" with data.status "success" counts as sent;
                                // every other reply, and a reply that is not valid JSON, gives the
                                // failure toast.
                                if (jsonObject.getString("errCode").equals("0")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.getString("status").equals("success")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UserProfileActivity.this, "发起好友请求", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UserProfileActivity.this, "发起好友请求失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    Toast.makeText(UserProfileActivity.this, "发起好友请求失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException jsone) {
                                jsone.printStackTrace();
                                Toast.makeText(UserProfileActivity.this, "发起好友请求失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

        Log.i(TAG, "onAddFriendByVerify");
    }



    /**
     * The network is checked before the confirmation dialog, so the user is never asked to confirm
     * a removal that cannot be sent.
     */
    private void onRemoveFriend() {
        Log.i(TAG, "onRemoveFriend");
        if (!NetworkUtil.isNetAvailable(UserProfileActivity.this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, getString(R.string.remove_friend),
                getString(R.string.remove_friend_tip), true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        // The progress dialog here can be cancelled by the user, unlike the one
                        // shown during search.
                        DialogMaker.showProgressDialog(UserProfileActivity.this, "", true);
                        java.lang.String sessionUrl = "http://203.0.113.10:8188/VelraVelServer/Api/IM/deleteFriend.action";
                        OkHttpUtils.post(sessionUrl)
                                .params("userId",String.valueOf(atUserInfo.getUserId()))
                                .params("userToken", Preferences.getMYUserToken())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {

                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getString("errCode").equals("0")) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                if (data.getString("status").equals("success")){
                                                    DialogMaker.dismissProgressDialog();
                                                    // The cached entry is re-read by id, given
                                                    // personType 0 and saved back, so the next resume
                                                    // shows Add instead of Chat and Remove. The contacts
                                                    // list is then reset and reloaded so it drops the
                                                    // user.
                                                    UserInfoBean ub = UserInfoBeanManager.getInstance().queryData(atUserInfo.getUserId());
                                                    ub.setPersonType(0);
                                                    UserInfoBeanManager.getInstance().insertData(ub);
                                                    ContactsFragment.getInstance().reloadControl.resetStatus();
                                                    ContactsFragment.getInstance().reload(true);
                                                }
                                                else{
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DialogMaker.dismissProgressDialog();
                                                            Toast.makeText(UserProfileActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            } else {
                                                onRemoveFailed();
                                            }

                                        } catch (JSONException jsone) {
                                            jsone.printStackTrace();
                                            onRemoveFailed();
                                        }

                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        onRemoveFailed();
                                    }
                                });
                    }
                });
        // The dialog is shown only while the activity is neither finishing nor destroyed.
        if (!isFinishing() && !isDestroyedCompatible()) {
            dialog.show();
        }
    }

    /**
     * Shared by the error-code, JSON-failure and transport-error paths to close the progress
     * dialog and show the removal-failed toast.
     */
    private void onRemoveFailed() {
        DialogMaker.dismissProgressDialog();
        Toast.makeText(UserProfileActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
    }

    private void onChat() {
        Log.i(TAG, "onChat");
        // The chat is opened by the intent's account rather than atUserInfo, so it works even when
        // no profile was loaded.
        SessionHelper.startP2PSession(this, account);
    }
}
