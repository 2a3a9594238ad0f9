/*
 * Base for activities. It sets up a support toolbar whose back arrow calls onBackPressed, and it
 * adds each TFragment to the container id that fragment carries, reusing a matching one already
 * present.
 */
package com.netease.nim.uikit.common.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * Base activity: the toolbar, view lookup and fragments added to their container.
 */
public abstract class UI extends AppCompatActivity {

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        Toolbar toolbar = (Toolbar) findViewById(toolBarId);
        // A titleId of 0 leaves the toolbar's own title in place.
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        // Must come before getSupportActionBar, because the action bar is backed by this toolbar
        // only after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected View findView(int resId) {
        return findViewById(resId);
    }

    /**
     * Adds the fragment to its container; one of the same class already there is kept instead.
     */
    public TFragment addFragment(TFragment fragment) {
        // getFragments can include fragments from any container, so both the class and the
        // container id must match. A fragment of the same class in another container does not
        // count.
        FragmentManager fm = getSupportFragmentManager();
        for (android.support.v4.app.Fragment added : fm.getFragments()) {
            if (added.getClass() == fragment.getClass() && added.getId() == fragment.getContainerId()) {
                return (TFragment) added;
            }
        }
        // commitAllowingStateLoss lets the add run even after state has been saved, at the cost of
        // losing the add if the activity is later restored.
        fm.beginTransaction().add(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    public boolean isDestroyedCompatible() {
        return isFinishing() || isDestroyed();
    }
}
