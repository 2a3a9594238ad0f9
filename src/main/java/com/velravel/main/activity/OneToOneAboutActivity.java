/*
 * Shows a one-to-one lesson's details as two stacked pages inside a VerticalSlide, with a
 * scroll-view fragment on top and a web-view fragment below. onCreate copies the caller's lesson,
 * class and room numbers into static fields, then places both fragments in one transaction. The
 * web-view fragment's initView runs only when the slide reports that the second page is shown.
 * Back returns the top fragment's isBuyClass flag to the caller, and a click scrolls both pages
 * and the slide back to the top.
 */
package com.velravel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velravel.R;
import com.velravel.main.fragment.ChatRoomListFragment;
import com.velravel.main.fragment.OneToOne_Fragment_ScrollView;
import com.velravel.main.fragment.OneToOne_Fragment_WebView;
import com.velravel.main.helper.VerticalSlide;
import com.netease.nim.uikit.common.activity.UI;

public class OneToOneAboutActivity extends UI
        implements View.OnClickListener {
    private OneToOne_Fragment_WebView bottomFragment;
    private OneToOne_Fragment_ScrollView topFragment;
    private VerticalSlide verticalSlide;

    /**
     * These are static, so any reader in the process sees the values of the most recently created
     * instance; a missing extra leaves CLASSBUYEDID (-999), or 0 for roomId.
     */
    public static int lessonId;
    public static int classNo;
    public static int classById;

    public static final int CLASSBUYEDID = -999;
    public static int roomId;//房间号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one_about);

        //上一个界面传来的lessonId、classNo
        Intent intent = getIntent();
        lessonId = intent.getIntExtra("lessonId", CLASSBUYEDID);
        classNo = intent.getIntExtra("classNo", CLASSBUYEDID);
        classById = intent.getIntExtra("classById", CLASSBUYEDID);
        roomId=intent.getIntExtra("roomId",0);

        verticalSlide = (VerticalSlide) findViewById(R.id.dragLayout);
        topFragment = new OneToOne_Fragment_ScrollView();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //第一页Fragment
        transaction.replace(R.id.one_first, topFragment);
        //第二页Fragment是webView
        bottomFragment = new OneToOne_Fragment_WebView();
        verticalSlide.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowNextPage() {
                bottomFragment.initView();
            }
        });
        transaction.replace(R.id.one_second, bottomFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back is handled here in place of the default: the result code and flag are set before
        // finish so that the caller receives them.
        intent.putExtra("isBuyClass", topFragment.isBuyClass);
        setResult(ChatRoomListFragment.COURSE_DETAILS_CODE_OK, intent);
        finish();
    }

    /**
     * 回到顶部
     */
    @Override
    public void onClick(View v) {
        bottomFragment.goTop();
        // The top fragment is reset only in the slide's completion callback, after the slide has
        // moved back to the first page.
        verticalSlide.goTop(new VerticalSlide.OnGoTopListener() {
            @Override
            public void goTop() {
                topFragment.goTop();
            }
        });
    }
}
