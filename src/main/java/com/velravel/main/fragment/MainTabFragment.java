package com.velravel.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.velravel.main.model.MainTab;

/**
 * A main-screen tab: it shows its MainTab layout and sets itself up in onInit the first time it
 * becomes the current tab.
 */
public abstract class MainTabFragment extends TFragment {
    private boolean inited;

    protected abstract void onInit();

    public MainTab getTabData() {
        for (MainTab tab : MainTab.values()) {
            if (tab.clazz == getClass()) {
                return tab;
            }
        }
        throw new IllegalStateException(getClass() + " is no MainTab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getTabData().layoutId, container, false);
    }

    public void onCurrent() {
        if (!inited && getView() != null) {
            inited = true;
            onInit();
        }
    }
}
