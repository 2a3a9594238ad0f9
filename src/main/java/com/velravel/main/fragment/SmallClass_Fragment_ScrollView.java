/*
 * Builds the lesson detail screen: it shows a progress dialog, requests the lesson details, and
 * stacks three child fragments in one container, with the "about" fragment visible by default.
 * Network callbacks only store the parsed response and post a numbered message to the handler,
 * which does all view updates. Message 1 (details parsed) starts the review request and loads the
 * header image. Message 2 (reviews parsed) hands the data to the children and sets the
 * enter-classroom button, and message 3 reports a completed purchase. The tabs switch which child
 * is shown, and a popup offers a single or full purchase, each posted to the same buy endpoint
 * with a different buyType.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.educationclass.education.activity.ChatRoomActivity;
import com.velravel.main.activity.SmallClassAboutActivity;
import com.velravel.main.helper.SmallClassHolderType;
import com.velravel.main.helper.VerticalScrollView;
import com.velravel.main.model.SmallClassObserver;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.netease.nim.uikit.HttpJsonBean.SmallClassAboutManager;
import com.netease.nim.uikit.HttpJsonBean.SmallclassReviewManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.ImageViewLoad;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SmallClassObserver and is passed to the about fragment through add(this);
 * updateStatus at the end reloads the header image from a relative path.
 */
public class SmallClass_Fragment_ScrollView extends TFragment implements SmallClassObserver {
    private SmallClass_About_Fragment smallClass_about_fragment;
    private SmallClass_Course_Fragment smallClass_course_fragment;
    private SmallClass_CourseAbout_Fragment smallClass_courseAbout_fragment;
    private TabLayout small_class_tab;
    private ImageViewLoad small_class_logo;
    public VerticalScrollView scrollView;
    /**
     * Reassigned before every show/hide batch, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction ft;
    private ImageView back_button;
    private TextView title_tv;
    private SmallClassAboutManager smallClassAboutManager;
    private SmallclassReviewManager smallclassReviewManager;

    private Button smallclass_buyclassbtn;//购买课程类型，全包、单包按钮
    private Button smallclass_enterclassbtn;//进入教室的按钮
    private PopupWindow ppw;//购买课程类型的弹出框
    private TextView pay_currentclass, pay_allclass;
    private Button pay_cancelbtn;

    /**
     * Handed unchanged to the about fragment's init on message 2; nothing in this class adds to
     * it.
     */
    private List<SmallClassHolderType> item = new ArrayList<>();
    /**
     * Filled by addAll in the details callback before message 1 is sent, then handed to the
     * related-courses child on message 2.
     */
    public List<SmallClassAboutManager.DataBean.LessonBean.AlikeLessonBean> otherlessonlist = new ArrayList<>();
    public List<SmallClassAboutManager.DataBean.LessonBean.LessonDetailBean> lessonlist = new ArrayList<>();
    /**
     * Becomes true only on message 3 and is returned to the calling activity as the "isBuyClass"
     * extra when the back button is pressed.
     */
    public boolean isBuyClass = false;

    public SmallClass_Fragment_ScrollView() {
        this.setContainerId(R.layout.smallclass_scollview_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smallclass_scollview_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onInit runs here rather than in onCreateView because it casts getActivity() to UI and
        // looks up views that must already be inflated.
        onInit();
    }

    /**
     * The details request goes out first and the dialog is dismissed by message 2 or by either
     * request's onError. Children are added before findviews and hideFragment because the tab
     * listener and the hide transaction both reference them.
     */
    protected void onInit() {
        getLessonDetails(String.valueOf(SmallClassAboutActivity.lessonId));
        DialogMaker.showProgressDialog(getActivity(), "请稍后...");
        // Despite their names, this call creates SmallClass_Course_Fragment and
        // addsmallClass_course_fragment creates SmallClass_CourseAbout_Fragment; all three share
        // the container R.id.smallclass_linearlayout.
        addsmallClass_courseAbout_fragment();
        addsmallClass_about_fragment();
        addsmallClass_course_fragment();
        findviews();
        hideFragment();
    }

    /**
     * Hides the other two children so that only the about fragment shows, matching tab 0, which is
     * added already selected.
     */
    public void hideFragment() {//默认显示详情
        ft = getFragmentManager().beginTransaction();
        ft.hide(smallClass_course_fragment);
        ft.hide(smallClass_courseAbout_fragment);
        ft.commit();
    }

    public void findviews() {
        scrollView = (VerticalScrollView) findView(R.id.smallclass_scollview);
        small_class_logo = (ImageViewLoad) findView(R.id.small_class_logo);
        small_class_tab = (TabLayout) findView(R.id.small_class_tab);

        back_button = (ImageView) findView(R.id.back_imgbutton);
        back_button.setImageResource(R.drawable.velravel_back_button_img);
        title_tv = (TextView) findView(R.id.titel_tv);
        title_tv.setText("课程详情");

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries isBuyClass so the caller can tell whether a purchase happened
                // while this screen was open.
                Intent intent = new Intent();
                intent.putExtra("isBuyClass", isBuyClass);
                getActivity().setResult(ChatRoomListFragment.COURSE_DETAILS_CODE_OK, intent);
                getActivity().finish();
            }
        });


        smallclass_buyclassbtn = (Button) findView(R.id.smallclass_buyclassbtn);
        smallclass_enterclassbtn = (Button) findView(R.id.smallclass_enterclassbtn);

        small_class_tab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Positions 0 to 2 match the cases in tabListener. Tab 0 is selected while it is added,
        // before the listener is set, so the initial layout comes from hideFragment instead of
        // onTabSelected.
        small_class_tab.addTab(small_class_tab.newTab().setText("详情"), 0, true);
        small_class_tab.addTab(small_class_tab.newTab().setText("目录"), 1, false);
        small_class_tab.addTab(small_class_tab.newTab().setText("相关课程"), 2, false);
        small_class_tab.setOnTabSelectedListener(tabListener);

        //购买课程类型
        if (SmallClassAboutActivity.classById == -1) {
            smallclass_buyclassbtn.setEnabled(true);
            smallclass_buyclassbtn.setBackgroundResource(R.drawable.course_details_bugclass_btn_background);
        } else {
            smallclass_buyclassbtn.setEnabled(false);
            smallclass_buyclassbtn.setBackgroundResource(R.color.gray_a7a7a7);
        }
        smallclass_buyclassbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView;
                // Each click inflates a new popup and overwrites ppw and the three popup views, so
                // mListener always dismisses the most recently shown popup.
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.pay_popupwindow_item_base, null);
                ppw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                pay_currentclass = (TextView) contentView.findViewById(R.id.pay_currentclass);
                pay_allclass = (
                        TextView) contentView.findViewById(R.id.pay_allclass);
                pay_cancelbtn = (Button) contentView.findViewById(R.id.pay_cancelbtn);

                pay_currentclass.setOnClickListener(mListener);
                pay_allclass.setOnClickListener(mListener);
                pay_cancelbtn.setOnClickListener(mListener);

                ppw.setOutsideTouchable(false);
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int popupWidth = contentView.getMeasuredWidth();    //  获取测量后的宽度
                int popupHeight = contentView.getMeasuredHeight();    //获取测量后的高度
                // A focusable popup takes input focus, so taps and the back key go to the popup
                // first.
                ppw.setFocusable(true);//可获取焦点
                // Anchored to the activity's root layout and pinned to the bottom centre with zero
                // offsets, so it spans the full width under MATCH_PARENT.
                ppw.showAtLocation((View) getActivity().findViewById(R.id.smallclass_scorllview_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        smallclass_enterclassbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A roomId of 0 is treated as having no classroom to enter, and only a toast is
                // shown.
                if (SmallClassAboutActivity.roomId != 0) {
                    ChatRoomActivity.start(getActivity(), String.valueOf(SmallClassAboutActivity.roomId), false);
                } else {
                    Toast.makeText(getActivity(), "进入教室失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A Handler built with the no-argument constructor runs on the looper of the thread that
     * creates this fragment. Returning when getActivity() is null skips messages that arrive after
     * the fragment has been detached, since every case touches views or the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The review request is chained here so that message 2 always comes after the
                    // details are parsed, because case 2 reads smallClassAboutManager. The image
                    // URL is the server base plus the detail image path, or the bare base when
                    // that path is empty.
                    getLessonEvaluate(String.valueOf(SmallClassAboutActivity.lessonId));

                    if (smallClassAboutManager.getData().getLesson().getLessonImg() != null) {
                        small_class_logo.loadImg("http://203.0.113.10:8188" + (!TextUtils.isEmpty(smallClassAboutManager.getData().getLesson().getLessonImg().getDetailImgUrl()) ? smallClassAboutManager.getData().getLesson().getLessonImg().getDetailImgUrl() : ""));
                    }
                    break;
                case 2:
                    // Both managers are set by now. The course child also gets the current lesson
                    // so it can mark it, and isPress runs last because it reads lessonInfo times
                    // from the same response.
                    smallClass_about_fragment.init(smallClassAboutManager, smallclassReviewManager, item);
                    smallClass_course_fragment.init(lessonlist, smallClassAboutManager.getData().getLesson().getLessonInfo().getCurrentLesson());
                    smallClass_courseAbout_fragment.init(otherlessonlist);
                    DialogMaker.dismissProgressDialog();
                    isPress();
                    break;
                case 3:
                    // Purchase success: the flag is raised and both buttons are updated in place,
                    // because findviews does not run again.
                    isBuyClass = true;
                    Toast.makeText(SmallClass_Fragment_ScrollView.this.getActivity(), "购买成功", Toast.LENGTH_SHORT).show();
                    SmallClassAboutActivity.classById = -999;
                    smallclass_buyclassbtn.setEnabled(false);
                    smallclass_buyclassbtn.setEnabled(false);
                    smallclass_buyclassbtn.setBackgroundResource(R.color.gray_a7a7a7);
                    smallclass_enterclassbtn.setVisibility(View.VISIBLE);
                    smallClass_about_fragment.refreshPhoneBtn();
                    // The dialog checked here is the one mListener opened after a buy option was
                    // tapped.
                    if (DialogMaker.isShowing()) {
                        DialogMaker.dismissProgressDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Each position shows exactly one child and hides the other two. Unselect and reselect do
     * nothing, so tapping the current tab again keeps the same child.
     */
    TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    ft = getFragmentManager().beginTransaction();
                    ft.show(smallClass_about_fragment);
                    ft.hide(smallClass_course_fragment);
                    ft.hide(smallClass_courseAbout_fragment);
                    ft.commit();
                    break;
                case 1:
                    ft = getFragmentManager().beginTransaction();
                    ft.show(smallClass_course_fragment);
                    ft.hide(smallClass_about_fragment);
                    ft.hide(smallClass_courseAbout_fragment);
                    ft.commit();
                    break;
                case 2:
                    ft = getFragmentManager().beginTransaction();
                    ft.show(smallClass_courseAbout_fragment);
                    ft.hide(smallClass_about_fragment);
                    ft.hide(smallClass_course_fragment);
                    ft.commit();
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * A user with vip status 1 can always enter. Otherwise the lesson times decide: both null
     * keeps the button disabled, a start time with no end time enables it, and any end time
     * disables it. For example, startTime set and endTime null enables entry.
     */
    public void isPress() {
        if (DemoCache.getUserInfo().getVipStatus() == 1) {//vip可以看所有课程,并且是设置为按的状态
            smallclass_enterclassbtn.setEnabled(true);
            smallclass_enterclassbtn.setBackgroundResource(R.drawable.course_details_bugclass_btn_background);
        } else {//非vip
            if ((smallClassAboutManager.getData().getLesson().getLessonInfo().getStartTime() == null) && (smallClassAboutManager.getData().getLesson().getLessonInfo().getEndTime() == null)) {//还没上课的，是不让点击
                smallclass_enterclassbtn.setEnabled(false);
                smallclass_enterclassbtn.setBackgroundResource(R.color.gray_a7a7a7);
                smallclass_enterclassbtn.setTextColor(getActivity().getColor(R.color.white));
            } else if (smallClassAboutManager.getData().getLesson().getLessonInfo().getStartTime() != null && smallClassAboutManager.getData().getLesson().getLessonInfo().getEndTime() == null) {//开始上课了的，可以进入教室
                smallclass_enterclassbtn.setEnabled(true);
                smallclass_enterclassbtn.setBackgroundResource(R.drawable.course_details_bugclass_btn_background);
                smallclass_enterclassbtn.setTextColor(getActivity().getResources().getColor(R.color.white));

            } else {////已经上完课的，不让点击，不可进入教室
                smallclass_enterclassbtn.setEnabled(false);
                smallclass_enterclassbtn.setBackgroundResource(R.color.gray_a7a7a7);
                smallclass_enterclassbtn.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Posts userToken and lessonId and parses the body into smallclassReviewManager before sending
     * message 2. On error only the dialog is closed, so the child fragments never receive their
     * data.
     */
    public void getLessonEvaluate(String lessonID) {
        PostRequest request = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonEvaluate.action")//
                .params("userToken", Preferences.getMYUserToken())//
                .params("lessonId", lessonID);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Gson fills smallclassReviewManager on the callback and the handler reads it
                // later; the message is sent after the assignment so the handler sees the new
                // value.
                smallclassReviewManager = gson.fromJson(s, SmallclassReviewManager.class);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Parses the body into smallClassAboutManager and appends its lessonDetail and alikeLesson
     * lists before sending message 1. If either list is absent from the JSON, Gson leaves it null
     * and addAll throws, so no message is sent.
     */
    public void getLessonDetails(String lessonID) {//课程简介
        PostRequest request = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonDetail.action")//
                .params("userToken", Preferences.getMYUserToken())//
                .params("lessonId", lessonID);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                smallClassAboutManager = gson.fromJson(s, SmallClassAboutManager.class);
                // The lists are appended, not replaced, so they hold one response's items only if
                // this request runs once per fragment, as onInit does.
                lessonlist.addAll(smallClassAboutManager.getData().getLesson().getLessonDetail());
                otherlessonlist.addAll(smallClassAboutManager.getData().getLesson().getAlikeLesson());
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Single-lesson purchase: buyType "2" together with classNo and lessonId. Message 3 is sent
     * only when errCode is the string "0" and data.orderStatus is true; any other reply sends
     * nothing and leaves the progress dialog open.
     */
    public void buyCurrentClass(String classNo, String lessonId) {//购买课程单包
        PostRequest request = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/buyLesson.action")//
                .params("userToken", Preferences.getMYUserToken())//
                .params("buyType", "2")//
                .params("classNo", classNo)
                .params("lessonId", lessonId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errCode").equals("0")) {
                        if (jsonObject.getJSONObject("data").getBoolean("orderStatus")) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body, or a missing errCode, data or orderStatus key, ends here
                    // and only prints the stack trace.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Full purchase: the same endpoint and success checks as buyCurrentClass, but with buyType "1"
     * and no classNo.
     */
    public void buyAllClass(String lessonId) {//购买课程全包
        PostRequest request = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/buyLesson.action")//
                .params("userToken", Preferences.getMYUserToken())//
                .params("buyType", "1")
                .params("lessonId", lessonId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errCode").equals("0")) {
                        if (jsonObject.getJSONObject("data").getBoolean("orderStatus")) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by the three popup views and told apart by view id. Each buy option starts its
     * request, dismisses the popup, and then shows the progress dialog, which message 3 closes.
     * Cancel only dismisses the popup.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_currentclass://单包
                    buyCurrentClass(String.valueOf(SmallClassAboutActivity.classNo), String.valueOf(SmallClassAboutActivity.lessonId));
                    if (ppw.isShowing()) {
                        ppw.dismiss();
                    }
                    DialogMaker.showProgressDialog(getContext(), "请稍等...,");
                    break;
                case R.id.pay_allclass://全包
                    buyAllClass(String.valueOf(SmallClassAboutActivity.lessonId));
                    if (ppw.isShowing()) {
                        ppw.dismiss();
                    }
                    DialogMaker.showProgressDialog(getContext(), "请稍等...,");
                    break;
                case R.id.pay_cancelbtn:
                    if (ppw.isShowing()) {
                        ppw.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Only the about fragment receives this fragment through add(this). The instance returned by
     * addFragment replaces the field, so later init and show/hide calls target the fragment the
     * activity actually holds.
     */
    public void addsmallClass_about_fragment() {
        smallClass_about_fragment = new SmallClass_About_Fragment();
        smallClass_about_fragment.setContainerId(R.id.smallclass_linearlayout);
        smallClass_about_fragment.add(this);
        UI activity = (UI) getActivity();
        smallClass_about_fragment = (SmallClass_About_Fragment) activity.addFragment(smallClass_about_fragment);
    }

    public void addsmallClass_courseAbout_fragment() {
        smallClass_course_fragment = new SmallClass_Course_Fragment();
        smallClass_course_fragment.setContainerId(R.id.smallclass_linearlayout);
        UI activity = (UI) getActivity();
        smallClass_course_fragment = (SmallClass_Course_Fragment) activity.addFragment(smallClass_course_fragment);
    }

    public void addsmallClass_course_fragment() {
        smallClass_courseAbout_fragment = new SmallClass_CourseAbout_Fragment();
        smallClass_courseAbout_fragment.setContainerId(R.id.smallclass_linearlayout);
        UI activity = (UI) getActivity();
        smallClass_courseAbout_fragment = (SmallClass_CourseAbout_Fragment) activity.addFragment(smallClass_courseAbout_fragment);
    }

    /**
     * Needs findviews to have run first; before that scrollView is null.
     */
    public void goTop() {
        scrollView.goTop();
    }

    @Override
    public void updateStatus(String imgUrl) {
        small_class_logo.loadImg("http://203.0.113.10:8188" + imgUrl);
    }
}
