/*
 * Opens a screen with a toolbar and two swipeable tabs, each backed by a fragment. start is the
 * entry point. onCreate sets the toolbar title, fills a ViewPager from two parallel arrays, and
 * hands the pager to the TabLayout so the tabs follow the pages.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.velravel.R;
import com.velravel.main.fragment.MyClass_OneToOne;
import com.velravel.main.fragment.MyClass_PrivateClass;

/**
 * My classes: the small-class and the one-to-one courses I bought, a tab each.
 */
public class MyClassActivity extends UI {

    /**
     * Opens this screen with no extras, since onCreate reads nothing from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyClassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.my_class;
        setToolBar(R.id.toolbar, options);
        // pages and titles are parallel arrays: position 0 gets the first fragment and first
        // title, position 1 the second of each. Both arrays must keep the same length and order.
        final Fragment[] pages = {new MyClass_PrivateClass(), new MyClass_OneToOne()};
        final String[] titles = {"小班课", "一对一"};
        ViewPager pager = (ViewPager) findView(R.id.my_class_viewpager);
        // getCount comes from pages.length, which bounds every position passed to getItem and
        // getPageTitle. Two pages therefore means positions 0 and 1 only.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findView(R.id.my_class_tablayout)).setupWithViewPager(pager);
    }
}
