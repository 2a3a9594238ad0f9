/*
 * Shows and edits a user profile (avatar, nickname, gender, birthday, known and wanted languages,
 * and a nationality flag), reading the record from the friend cache by the account passed to
 * start(). On every resume it reloads that record and redraws the rows, so changes made in the
 * edit screens it opens appear on return. For the avatar, a cropped picked image is encoded,
 * posted with the stored user token, and on success the returned URL is written into the local
 * user record. A placeholder future plus a 30 s timeout task mark an upload as in progress, and
 * success, dialog cancel or timeout each end it through onUpdateDone.
 */
package com.velravel.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.activity.UpdataAcquireLanguagesActivity;
import com.velravel.main.activity.UpdateWantLanguageActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.cache.AtUserInfo;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页
 */
public class UserProfileSettingActivity extends UI implements View.OnClickListener {

    private final String TAG = UserProfileSettingActivity.class.getSimpleName();

    /**
     * Delay in milliseconds (30 * 1000 = 30000, i.e. 30 s) after which timeoutTask gives up on an
     * avatar upload and shows the failure message.
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;
    /**
     * Request code given to the image picker and matched in onActivityResult to recognise a
     * returned avatar file.
     */
    private static final int PICK_AVATAR_REQUEST = 14;


    private HeadImageView userHead; // 头像

    private RelativeLayout nickLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout birthLayout;
    private RelativeLayout acquire_layout;    //掌握的语言
    private RelativeLayout wantlearn_layout;
    private RelativeLayout nationality_layout;

    private TextView nickText; // /显示昵称
    private TextView genderText; // 显示性别
    private TextView birthText; // 显示出生年月日

    private ImageView mother_location_one_img;
    private ImageView nationality_location_one_img;


    private TextView location_one_tv;
    private TextView location_two_tv;
    private TextView location_three_tv;

    private TextView acquire_one_tv;
    private TextView acquire_two_tv;
    private TextView acquire_three_tv;


    private TextView ResidenceText; //现居住地
    private TextView NationalityText;
    private TextView MotherCountryText;
    /**
     * Non-null only while an avatar upload is in progress; cancelUpload checks it, so timeout,
     * dialog cancel and success each end an upload at most once.
     */
    AbortableFuture<String> uploadAvatarFuture;

    /**
     * Record for account, refetched on every getUserInfo call and read by updateUI and the gender
     * click.
     */
    private AtUserInfo atUserInfo;

    /**
     * Account whose profile is shown, taken from the "account" extra written by start().
     */
    private String account;

    /**
     * Working copy of the record's wanted-language list, cleared and refilled on each updateUI;
     * only its first three entries are displayed.
     */
    private List<UserLanguageBean>  want=new ArrayList<>();

    private List<UserLanguageBean>   acquire=new ArrayList<>();

    /**
     * Runs AVATAR_TIME_OUT ms after an upload starts; if the upload already finished,
     * uploadAvatarFuture is null and cancelUpload does nothing.
     */
    private Runnable timeoutTask = new Runnable() { // 上传头像超时
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of stacking a
     * second copy.
     */
    public static void start(Context context,String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileSettingActivity.class);
        intent.putExtra("account",account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_set_activity);

        ToolBarOptions options=new ToolBarOptions();
        options.titleId=R.string.user_information;
        setToolBar(R.id.toolbar,options);
        // Must be set before onResume, whose getUserInfo call looks the record up by this account.
        account=getIntent().getStringExtra("account");
        findViews(); // 初始化控件
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Reloading on each resume is how values changed in the edit and language screens show up
         // after returning here.
         getUserInfo();
    }


    private void findViews() {
        userHead = (HeadImageView) findView(R.id.user_head);
        nickLayout = (RelativeLayout) findView(R.id.nick_layout);
        genderLayout = (RelativeLayout) findView(R.id.gender_layout);
        birthLayout = (RelativeLayout) findView(R.id.birth_layout);
        acquire_layout=(RelativeLayout) findView(R.id.acquire_layout);
        wantlearn_layout=(RelativeLayout) findView(R.id.wantlearn_layout);
        nationality_layout=(RelativeLayout) findView(R.id.nationality_layout);

        ((TextView) nickLayout.findViewById(R.id.attribute)).setText(R.string.nickname);
        ((TextView) genderLayout.findViewById(R.id.attribute)).setText(R.string.gender);
        ((TextView) birthLayout.findViewById(R.id.attribute)).setText(R.string.birthday);
        ((TextView) acquire_layout.findViewById(R.id.location_attribute)).setText("掌握的语言");
        ((TextView) wantlearn_layout.findViewById(R.id.location_attribute)).setText("想学的语言");
        ((TextView) nationality_layout.findViewById(R.id.location_attribute)).setText("国籍");

        nickText = (TextView) nickLayout.findViewById(R.id.value);
        genderText = (TextView) genderLayout.findViewById(R.id.value);
        birthText = (TextView) birthLayout.findViewById(R.id.value);

        // Both language rows hold three slots with identical ids; the want row's slots go to
        // location_*, the acquire row's to acquire_*.
        location_one_tv=(TextView) wantlearn_layout.findViewById(R.id.location_language_one);
        location_two_tv=(TextView) wantlearn_layout.findViewById(R.id.location_language_two);
        location_three_tv=(TextView) wantlearn_layout.findViewById(R.id.location_language_three);


        acquire_one_tv=(TextView) acquire_layout.findViewById(R.id.location_language_one);
        acquire_two_tv=(TextView) acquire_layout.findViewById(R.id.location_language_two);
        acquire_three_tv=(TextView) acquire_layout.findViewById(R.id.location_language_three);

        // First-slot icons of the want row and the nationality row; updateUI sets an image only on
        // the nationality one.
        mother_location_one_img=(ImageView) wantlearn_layout.findViewById(R.id.location_one_img);
        nationality_location_one_img=(ImageView) nationality_layout.findViewById(R.id.location_one_img);

        // The nationality row gets no listener, so it is display-only.
        findViewById(R.id.head_layout).setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        acquire_layout.setOnClickListener(this);
        wantlearn_layout.setOnClickListener(this);

    }

    private void getUserInfo() {
                // When no record is found, updateUI is not called and the screen keeps whatever it
                // showed before.
                atUserInfo= FriendDataCache.getInstance().getFriendByAccount(account);
                if (atUserInfo==null){
                    atUserInfo= FriendDataCache.getInstance().getFriendByAccount(account);
                    if (atUserInfo!=null){
                        updateUI();
                    }

                }else {
                    updateUI();
                }

    }

    /**
     * Precondition: atUserInfo is non-null, since it is dereferenced without a check.
     */
    private void updateUI() {
        // Hiding all six slots first keeps a list shorter than last time from leaving stale names
        // visible.
        acquire.clear();
        want.clear();
        location_one_tv.setVisibility(View.GONE);
        location_two_tv.setVisibility(View.GONE);
        location_three_tv.setVisibility(View.GONE);
        acquire_one_tv.setVisibility(View.GONE);
        acquire_two_tv.setVisibility(View.GONE);
        acquire_three_tv.setVisibility(View.GONE);

        userHead.loadAvatarByAccount(account);
        // Falls back to the account id when no name is set; a null birthday shows as empty text.
        nickText.setText(atUserInfo.getName()==null?account:atUserInfo.getName());
        birthText.setText(atUserInfo.getBirthday()==null?"":atUserInfo.getBirthday());
        // addAll requires both getters to return non-null lists, otherwise it throws.
        acquire.addAll(atUserInfo.getAcquire());
        want.addAll(atUserInfo.getWant());
        // Gender codes: "1" shows 男, "0" shows 女, any other non-null value 其他; when null the text
        // is left unchanged.
        if (atUserInfo.getGender()!=null){
            if (atUserInfo.getGender().equals("1")){
                genderText.setText("男");
            }else if (atUserInfo.getGender().equals("0")){
                genderText.setText("女");
            }else {
                genderText.setText("其他");
            }
        }
        // A slot is shown only if the list is long enough and that entry is non-null; e.g. a
        // two-entry list fills slots one and two while slot three stays hidden from the reset
        // above, and entries past the third are ignored.
        if (want.size()>=1){
            if (want.get(0)!=null){
                location_one_tv.setText(want.get(0).getLanguageName());
                location_one_tv.setVisibility(View.VISIBLE);
            }else {
                location_one_tv.setVisibility(View.GONE);
            }

        }
        if (want.size()>=2){
            if (want.get(1)!=null){
                location_two_tv.setVisibility(View.VISIBLE);
                location_two_tv.setText(want.get(1).getLanguageName());
            }else {
                location_two_tv.setVisibility(View.GONE);
            }

        }

        if (want.size()>=3){
            if (want.get(2)!=null){
                location_three_tv.setVisibility(View.VISIBLE);
                location_three_tv.setText(want.get(2).getLanguageName());
            }else {
                location_three_tv.setVisibility(View.GONE);
            }

        }


        // Same three-slot rule as the wanted languages, applied to the known-language row.
        if (acquire.size()>=1){
            if (acquire.get(0)!=null){
                acquire_one_tv.setVisibility(View.VISIBLE);
                acquire_one_tv.setText(acquire.get(0).getLanguageName());
            }else {
                acquire_one_tv.setVisibility(View.GONE);
            }

        }
        if (acquire.size()>=2){
            if (acquire.get(1)!=null){
                acquire_two_tv.setVisibility(View.VISIBLE);
                acquire_two_tv.setText(acquire.get(1).getLanguageName());
            }else {
                acquire_two_tv.setVisibility(View.GONE);
            }

        }
        if (acquire.size()>=3){
            if (acquire.get(2)!=null){
                acquire_three_tv.setVisibility(View.VISIBLE);
                acquire_three_tv.setText(acquire.get(2).getLanguageName());
            }else {
                acquire_three_tv.setVisibility(View.GONE);
            }

        }


        // Icon index is the motherland id minus one, e.g. id 1 looks up index 0.
        nationality_location_one_img.setImageResource(CountryInfoManager.getInstance().getIconById(atUserInfo.getMotherLandId()-1));
        mother_location_one_img.setVisibility(View.VISIBLE);
        nationality_location_one_img.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
                // Single pick, cropped to a 720 x 720 square; the file comes back through
                // onActivityResult under PICK_AVATAR_REQUEST.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(UserProfileSettingActivity.this, PICK_AVATAR_REQUEST, option);
                break;
            case R.id.nick_layout:
            // Edit screen item codes used here: 1 nickname, 2 gender, 3 birthday, each given the
            // current value as its starting text.
            UserProfileEditItemActivity.startActivity(this, 1, nickText.getText().toString());
                break;
            case R.id.birth_layout:
                UserProfileEditItemActivity.startActivity(this, 3, birthText.getText().toString());
                break;
            case R.id.gender_layout:
                // The ternary mixes a String and an int, so a null gender is passed as "2".
                UserProfileEditItemActivity.startActivity(this, 2, String.valueOf(atUserInfo.getGender()!=null?atUserInfo.getGender():2));
                break;
            case R.id.acquire_layout:
                // The language screens receive no extras, so no account is passed to them.
                Intent intent_acquire = new Intent(UserProfileSettingActivity.this, UpdataAcquireLanguagesActivity.class);
                UserProfileSettingActivity.this.startActivity(intent_acquire);
                break;
            case R.id.wantlearn_layout:
                Intent intent_want = new Intent(UserProfileSettingActivity.this, UpdateWantLanguageActivity.class);
                UserProfileSettingActivity.this.startActivity(intent_want);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled pick leaves the avatar unchanged, and the file
        // path is read from the "file_path" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_AVATAR_REQUEST) {
                final String path = data.getStringExtra("file_path");
                updateAvatar(path);
            }

        }
    }


    private void  updateAvatar(final String path) {
        // A null or empty path is ignored: no dialog and no upload.
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file != null) {
                // Cancelling the dialog, by back or by tapping outside, calls cancelUpload with
                // the cancel message; the HTTP request keeps running, and a later success still
                // updates the stored record.
                DialogMaker.showProgressDialog(this, null, null, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelUpload(R.string.user_info_update_cancel);
                            }
                        }).setCanceledOnTouchOutside(true);

                LogUtil.i(TAG, "start upload avatar, local file path=" + file.getAbsolutePath());
                // Posted on a Handler of the current (UI) thread; it is scheduled before the
                // marker below is set, but runs only 30 s later, by which time the marker exists.
                new Handler().postDelayed(timeoutTask, AVATAR_TIME_OUT);
                // The upload below cannot be stopped; this marks it as running until it is done or given up.
                uploadAvatarFuture = new AbortableFuture<String>() {
                    public boolean abort() {
                        return false;
                    }

                    public void setCallback(RequestCallback<String> callback) {
                    }
                };

                Bitmap bitmap=null;

                // StringUtil.bmpToBase64 turns the file at this path into the string sent as the
                // avatar parameter.
                String imghead= StringUtil.bmpToBase64(file.getAbsolutePath(),bitmap);
                UpdateHeadImg(imghead);
            }
        }
    }

    /**
     * Success requires errCode "0" and data.status "success"; then data.url becomes the avatar of
     * the record for DemoCache.getAccount(), which may differ from the account field, and
     * onUpdateDone runs on the UI thread. Any other response, or a JSONException, leaves the
     * progress dialog up until timeout or user cancel.
     */
    public void  UpdateHeadImg(String imghead){
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/IM/uploadUserImage.action")//
                .params("userToken", Preferences.getMYUserToken())//
                .params("avatar", imghead)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String errorCode=jsonObject.getString("errCode");
                            if (errorCode.equals("0")){
                                JSONObject data=jsonObject.getJSONObject("data");
                                String Status=data.getString("status");
                                if (Status.equals("success")){
                                    String headurl=data.getString("url");

                                    // ub is used without a null check, so a stored record must
                                    // already exist for the logged-in account.
                                    UserInfoBean ub= UserInfoBeanManager.getInstance().queryDataByAccount(DemoCache.getAccount());
                                    ub.setAvatar(headurl);
                                    UserInfoBeanManager.getInstance().insertData(ub);
                                    // Posted with runOnUiThread because onUpdateDone touches the
                                    // dialog and views.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onUpdateDone();
                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * The null check makes this idempotent: once onUpdateDone has cleared the marker, later calls
     * show no toast and do nothing. abort on this placeholder returns false and does not stop the
     * request.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            Toast.makeText(UserProfileSettingActivity.this, resId, Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    /**
     * Clearing the marker disarms any pending timeoutTask; getUserInfo then redraws the screen,
     * reloading the avatar through loadAvatarByAccount.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        DialogMaker.dismissProgressDialog();
        getUserInfo();
    }
}
