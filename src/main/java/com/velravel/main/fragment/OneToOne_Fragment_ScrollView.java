/*
 * Hosts a course detail page that adds three child fragments (details, catalogue, related) into
 * one container and shows just one of them at a time through a three-tab strip. The back, buy and
 * enter-classroom buttons are set up from static fields on OneToOneAboutActivity and from the
 * cached user's VIP status. The buy button opens a bottom popup whose two options post to the same
 * buyLesson endpoint with different buyType values. A successful order reply sends an empty
 * message to the handler, which marks the class bought, changes the button states and asks the
 * details fragment to refresh. The host activity must be a UI subclass, because child fragments
 * are added through its addFragment.
 */
package com.velravel.main.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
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
import com.velravel.main.activity.OneToOneAboutActivity;
import com.velravel.main.helper.VerticalScrollView;
import com.velravel.main.model.OneToOneObserver;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.ImageViewLoad;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * updateStatus is the OneToOneObserver callback, and this instance is handed to the details
 * fragment through add(this) when that fragment is created.
 */
public class OneToOne_Fragment_ScrollView extends TFragment implements OneToOneObserver {
    private ImageViewLoad onetoone_class_logo;
    private TabLayout onetoone_class_tab;
    private Button onetoone_bugclassbtn, onetoone_enterclassbtn;
    /**
     * Reassigned with a fresh beginTransaction before every show/hide batch, because a
     * FragmentTransaction can be committed only once.
     */
    private FragmentTransaction ft;
    /**
     * These three fields hold whatever addFragment returned, and every later show/hide transaction
     * uses that returned instance.
     */
    private OneToOne_Details_Fragment oneToOne_details_fragment;
    private OneToOne_Catelog_Fragment oneToOne_catelog_fragment;
    private OneToOne_Related_Fragment oneToOne_related_fragment;
    private ImageView back_button;
    private TextView title_tv;

    public VerticalScrollView scrollView;
    /**
     * Starts false and is set true only by the handler after a successful order; the back button
     * returns it to the caller as the "isBuyClass" extra.
     */
    public boolean isBuyClass = false;
    private PopupWindow ppw;
    private Button pay_cancelbtn;
    private TextView pay_currentclass, pay_allclass;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment. The message content is ignored: any message is treated as a successful
     * purchase.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply can arrive after the fragment has been detached, and then there is no
            // activity for the toast or views.
            if (getActivity() == null) {
                return;
            }
            isBuyClass = true;
            Toast.makeText(getActivity(), "购买成功", Toast.LENGTH_SHORT).show();
            // After a purchase the static is no longer -1, so findviews leaves the buy button
            // disabled if this page is built again.
            OneToOneAboutActivity.classById = -999;
            onetoone_bugclassbtn.setEnabled(false);
            onetoone_enterclassbtn.setVisibility(View.VISIBLE);
            onetoone_bugclassbtn.setEnabled(false);
            onetoone_bugclassbtn.setBackgroundResource(R.color.gray_a7a7a7);
            oneToOne_details_fragment.refreshPhoneBtn();
            // Closes the progress dialog that mListener opened when the purchase request started.
            if (DialogMaker.isShowing()) {
                DialogMaker.dismissProgressDialog();
            }
        }
    };

    public OneToOne_Fragment_ScrollView() {
        setContainerId(R.layout.onetoone_scrollview_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onetoone_scrollview_layout, container, false);
    }

    /**
     * onInit runs here rather than in onCreateView, because it casts getActivity() to UI and looks
     * up views in this fragment's inflated layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit();
    }

    /**
     * The order matters: hideFragment and the tab listener use the fragment fields set by the
     * three add calls, and findviews must run before any view field is used.
     */
    protected void onInit() {
        //init content
        addOneToOne_Details_Fragment();
        addOneToOne_Catelog_Fragment();
        addOneToOne_Related_Fragment();
        findviews();
        hideFragment();

    }


    /**
     * Only the details fragment stays visible, which matches tab 0 being selected in findviews.
     */
    public void hideFragment() {
        ft = getFragmentManager().beginTransaction();
        ft.hide(oneToOne_catelog_fragment);
        ft.hide(oneToOne_related_fragment);
        ft.commit();
    }

    public void findviews() {
        scrollView = (VerticalScrollView) findView(R.id.onetoone_scollview);
        onetoone_class_logo = (ImageViewLoad) findView(R.id.onetoone_class_logo);
        onetoone_class_tab = (TabLayout) findView(R.id.onetoone_class_tab);
        onetoone_bugclassbtn = (Button) findView(R.id.onetoone_bugclassbtn);
        onetoone_enterclassbtn = (Button) findView(R.id.onetoone_enterclassbtn);
        onetoone_class_tab.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tabs are added before the listener is set, so selecting tab 0 here does not call
        // tabListener; the first visible fragment comes from hideFragment instead.
        onetoone_class_tab.addTab(onetoone_class_tab.newTab().setText("详情"), 0, true);
        onetoone_class_tab.addTab(onetoone_class_tab.newTab().setText("目录"), 1, false);
        onetoone_class_tab.addTab(onetoone_class_tab.newTab().setText("评论"), 2, false);
        onetoone_class_tab.setOnTabSelectedListener(tabListener);

        back_button = (ImageView) findView(R.id.back_imgbutton);
        back_button.setImageResource(R.drawable.velravel_back_button_img);
        title_tv = (TextView) findView(R.id.titel_tv);
        title_tv.setText("课程详情");

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code and the isBuyClass flag tell the calling screen whether a
                // purchase happened while this page was open.
                Intent intent = new Intent();
                intent.putExtra("isBuyClass", isBuyClass);
                getActivity().setResult(ChatRoomListFragment.COURSE_DETAILS_CODE_OK, intent);
                getActivity().finish();
            }
        });
        // The enter button is enabled only when vipStatus equals 1; for any other value it is
        // disabled and drawn gray.
        if (DemoCache.getUserInfo().getVipStatus() == 1) {
            onetoone_enterclassbtn.setEnabled(true);
            onetoone_enterclassbtn.setBackgroundResource(R.drawable.course_details_bugclass_btn_background);
        } else {
            onetoone_enterclassbtn.setEnabled(false);
            onetoone_enterclassbtn.setBackgroundResource(R.color.gray_a7a7a7);

        }
        // The buy button is enabled only when classById equals -1. Any other value, including the
        // -999 set by the handler, disables it.
        if (OneToOneAboutActivity.classById == -1) {
            onetoone_bugclassbtn.setEnabled(true);
            onetoone_bugclassbtn.setBackgroundResource(R.drawable.course_details_bugclass_btn_background);
        } else {
            onetoone_bugclassbtn.setEnabled(false);
            onetoone_bugclassbtn.setBackgroundResource(R.color.gray_a7a7a7);
        }
        onetoone_bugclassbtn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // The popup is created non-focusable and made focusable just before it is shown. A
                // new popup and new listeners are created on every click.
                View contentView =
                        LayoutInflater.from(getContext()).inflate(R.layout.pay_popupwindow_item_base, null);
                ppw = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        false); // 创建出来PopupWindow，比较关键的就是这里的宽和高的参数。

                pay_currentclass = (TextView) contentView.findViewById(R.id.pay_currentclass);
                pay_allclass = (TextView) contentView.findViewById(R.id.pay_allclass);
                pay_cancelbtn = (Button) contentView.findViewById(R.id.pay_cancelbtn);
                pay_currentclass.setOnClickListener(mListener);
                pay_allclass.setOnClickListener(mListener);
                pay_cancelbtn.setOnClickListener(mListener);

                ppw.setOutsideTouchable(false);
                contentView.measure(0, 0);
                contentView.getMeasuredWidth();
                contentView.getMeasuredHeight();
                ppw.setFocusable(true);
                // The popup is anchored at the bottom centre of the activity's root view, with
                // zero offset.
                ppw.showAtLocation((View) getActivity().findViewById(R.id.onetoone_scrollview_layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        onetoone_enterclassbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A roomId of 0 is treated as no classroom: a toast is shown instead of opening
                // the chat room. The id is passed on as text.
                if (OneToOneAboutActivity.roomId != 0) {
                    ChatRoomActivity.start(getActivity(), String.valueOf(OneToOneAboutActivity.roomId), false);
                } else {
                    Toast.makeText(getActivity(), "进入教室失败", Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    /**
     * One listener serves all three popup views and dispatches on the clicked view's id. Each
     * purchase choice sends its request, closes the popup and then shows a progress dialog; the
     * request is asynchronous, so the dialog is already up before any reply arrives.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_currentclass:
                    buyCurrentClass(String.valueOf(OneToOneAboutActivity.classNo), String.valueOf(OneToOneAboutActivity.lessonId));
                    if (ppw.isShowing()) {
                        ppw.dismiss();
                    }
                    DialogMaker.showProgressDialog(getContext(), "请稍等...,");
                    break;
                case R.id.pay_allclass:
                    buyAllClass(String.valueOf(OneToOneAboutActivity.lessonId));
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
                default:
                    break;
            }
        }
    };

    /**
     * Buys only the current class (buyType "2", with both classNo and lessonId). The handler is
     * notified only when errCode is "0" and data.orderStatus is true. For example,
     * {"errCode":"0","data":{"orderStatus":true}} sends message 0. Any other reply, or a reply
     * that fails to parse, is only logged.
     */
    public void buyCurrentClass(String classNo, String lessonId) {
        //userToken,buyType,classNo,lessonId
        PostRequest postRequest = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/buyLesson.action");
        postRequest
                .params("userToken", Preferences.getMYUserToken())
                .params("buyType", "2")
                .params("classNo", classNo)
                .params("lessonId", lessonId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errCode").equals("0")) {
                                if (jsonObject.getJSONObject("data").getBoolean("orderStatus")) {
                                    handler.sendEmptyMessage(0);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Buys the whole lesson (buyType "1", lessonId only, no classNo), with the same reply check
     * and handler notification as buyCurrentClass.
     */
    public void buyAllClass(String lessonId) {
        //userToken,buyType,lessonId
        PostRequest postRequest = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/buyLesson.action");
        postRequest
                .params("userToken", Preferences.getMYUserToken())
                .params("buyType", "1")
                .params("lessonId", lessonId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errCode").equals("0")) {
                                if (jsonObject.getJSONObject("data").getBoolean("orderStatus")) {
                                    handler.sendEmptyMessage(0);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 定义Tab切换的时候负责切换Fragment的回人
    TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        // Tab positions 0, 1 and 2 match the indexes used in addTab. Each case commits its own new
        // transaction that shows one fragment and hides the other two.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    ft = getFragmentManager().beginTransaction();
                    ft.show(oneToOne_details_fragment);
                    ft.hide(oneToOne_catelog_fragment);
                    ft.hide(oneToOne_related_fragment);
                    ft.commit();
                    break;
                case 1:
                    ft = getFragmentManager().beginTransaction();
                    ft.show(oneToOne_catelog_fragment);
                    ft.hide(oneToOne_details_fragment);
                    ft.hide(oneToOne_related_fragment);
                    ft.commit();
                    break;
                case 2:
                    ft = getFragmentManager().beginTransaction();
                    ft.show(oneToOne_related_fragment);
                    ft.hide(oneToOne_details_fragment);
                    ft.hide(oneToOne_catelog_fragment);
                    ft.commit();
                    break;
            }
        }

        // Unselecting or reselecting a tab does nothing, so tapping the current tab again changes
        // no fragment.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    //动态添加三个fragment
    public void addOneToOne_Details_Fragment() {
        // add details fragment
        oneToOne_details_fragment = new OneToOne_Details_Fragment();
        // All three fragments use the same container, and only show/hide decides which one
        // appears.
        oneToOne_details_fragment.setContainerId(R.id.onetoone_linearlayout);
        // Only the details fragment receives this page as its observer; the catalogue and related
        // fragments are added without it.
        oneToOne_details_fragment.add(this);
        UI baseActivity = (UI) getActivity();
        oneToOne_details_fragment = (OneToOne_Details_Fragment) baseActivity.addFragment(oneToOne_details_fragment);

    }

    public void addOneToOne_Catelog_Fragment() {
        //add catelog fragment
        oneToOne_catelog_fragment = new OneToOne_Catelog_Fragment();
        oneToOne_catelog_fragment.setContainerId(R.id.onetoone_linearlayout);

        UI baseActivity = (UI) getActivity();
        oneToOne_catelog_fragment = (OneToOne_Catelog_Fragment) baseActivity.addFragment(oneToOne_catelog_fragment);
    }

    public void addOneToOne_Related_Fragment() {
        // add related fragment
        oneToOne_related_fragment = new OneToOne_Related_Fragment();
        oneToOne_related_fragment.setContainerId(R.id.onetoone_linearlayout);
        UI baseActivity = (UI) getActivity();
        oneToOne_related_fragment = (OneToOne_Related_Fragment) baseActivity.addFragment(oneToOne_related_fragment);

    }

    /**
     * Delegates to the custom scroll view so that callers can jump back to the top of the page.
     */
    public void goTop() {
        scrollView.goTop();
    }

    @Override
    public void updateStatus(String imgUrl) {
        // imgUrl is treated as a path and appended to the fixed server base, so "/img/a.png" loads
        // base + "/img/a.png".
        onetoone_class_logo.loadImg("http://203.0.113.10:8188" + imgUrl);
    }
}
