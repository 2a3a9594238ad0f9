/*
 * Shows a lesson's web page and reports its scroll position, so an enclosing VerticalSlide can
 * tell whether it sits at its top or its end. The WebView is looked up in onActivityCreated, so
 * initView, goTop, isTop and isBottom must run after that. The page loads only when initView is
 * called.
 */
package com.velravel.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.activity.SmallClassAboutActivity;
import com.velravel.main.model.ObservableView;

/**
 * The second page of a small-class course: the lesson's web page, loaded when the page is shown.
 */
public class SmallClass_Fragment_WebView extends TFragment implements ObservableView {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lesson_webview_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = (WebView) findView(R.id.lesson_webview);
    }

    /**
     * Subclasses override this to take the lesson id from another screen, as the one-to-one page
     * does.
     */
    protected int lessonId() {
        return SmallClassAboutActivity.lessonId;
    }

    public void initView() {
        webView.loadUrl("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonPage.action?lessonId="
                + lessonId() + "&userToken=" + Preferences.getMYUserToken());
    }

    @Override
    public void goTop() {
        webView.scrollTo(0, 0);
    }

    @Override
    public boolean isTop() {
        return webView.getScrollY() <= 0;
    }

    @Override
    public boolean isBottom() {
        // The page counts as at its end once the scroll offset plus the visible height reaches the
        // content height. For example, 900 + 600 >= 1500.
        return webView.getScrollY() + webView.getHeight() >= webView.getContentHeight();
    }
}
