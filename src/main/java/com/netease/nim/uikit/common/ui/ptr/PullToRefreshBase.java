/*
 * Vertical LinearLayout that wraps one view built by the subclass and turns a downward drag into a
 * refresh request. Touches are watched in dispatchTouchEvent and always passed on, so the wrapped
 * view keeps scrolling normally. Only one refresh runs at a time: the flag set when a refresh
 * starts is cleared only by onRefreshComplete, which the listener's owner must call.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Wraps a view that refreshes when it is pulled down from its top.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE_DP = 60;
    protected final T refreshableView;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Called during this constructor, before a subclass's field initialisers and constructor
        // body run; subclass fields set here must not also have initialisers.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its top, so that a pull down refreshes. */
    protected abstract boolean isReadyForPull();

    /** Shows or hides that a refresh is running. */
    protected abstract void showRefreshing(boolean refreshing);

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && listener != null
                && (ev.getY() - downY) / getResources().getDisplayMetrics().density > PULL_DISTANCE_DP && isReadyForPull()) {
            refreshing = true;
            showRefreshing(true);
            listener.onRefresh(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        showRefreshing(false);
    }
}
