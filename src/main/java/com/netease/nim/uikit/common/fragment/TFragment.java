package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment that knows the container it is added to.
 */
public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected View findView(int resId) {
        return getView().findViewById(resId);
    }
}
