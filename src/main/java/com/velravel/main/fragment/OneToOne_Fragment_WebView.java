package com.velravel.main.fragment;

import com.velravel.main.activity.OneToOneAboutActivity;

/**
 * The second page of a one-to-one course: the lesson's web page.
 */
public class OneToOne_Fragment_WebView extends SmallClass_Fragment_WebView {
    @Override
    protected int lessonId() {
        return OneToOneAboutActivity.lessonId;
    }
}
