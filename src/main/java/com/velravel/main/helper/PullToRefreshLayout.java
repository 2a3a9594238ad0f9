/*
 * Wraps a Pullable child in a vertical layout, with a status line added above it and another below
 * it. Each touch's down and up positions are compared. A long enough pull at the matching end
 * starts a refresh or a load-more through the listener and sets busy. busy stays set until the
 * caller reports back with refreshFinish or loadmoreFinish, which show the outcome for a second.
 * Gestures are read only while not busy, and every touch still goes on to the children.
 */
package com.velravel.main.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravel.main.model.Pullable;

/**
 * Holds a Pullable view: pulling it down past its top refreshes, pulling it up past its end
 * loads more. A line above and below says how it went.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Pass SUCCEED to the finish methods to show the success text; any other value, FAIL included,
     * shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    private static final int PULL_DISTANCE_DP = 60;

    private OnRefreshListener listener;
    private TextView head;
    private TextView foot;
    /**
     * True from the start of a refresh or load-more until its finish call; while set, the up event
     * starts nothing new.
     */
    private boolean busy;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lines are added after inflation so the inflated children stay between them: head at
        // index 0, foot last.
        head = line();
        foot = line();
        addView(head, 0);
        addView(foot);
    }

    private TextView line() {
        TextView line = new TextView(getContext());
        line.setGravity(Gravity.CENTER);
        line.setVisibility(GONE);
        return line;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private Pullable pullable() {
        // Takes the first Pullable child in order; the two added text lines are plain TextViews
        // and never match.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        throw new IllegalStateException("PullToRefreshLayout holds no Pullable view");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !busy) {
            // The distance is converted from pixels to dp so the threshold is the same on every
            // screen. For example, a 240 px drag at density 3 is 80 dp, over the 60 needed. Upward
            // drags come out negative.
            float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DISTANCE_DP && pullable().canPullDown()) {
                autoRefresh();
            } else if (pulled < -PULL_DISTANCE_DP && pullable().canPullUp()) {
                show(foot, "正在加载...");
                busy = true;
                listener.onLoadMore(this);
            }
        }
        // The event is passed on either way, so the list still scrolls and handles its own clicks.
        return super.dispatchTouchEvent(ev);
    }

    /** Refreshes as if pulled down. */
    public void autoRefresh() {
        show(head, "正在刷新...");
        busy = true;
        listener.onRefresh(this);
    }

    public void refreshFinish(int refreshResult) {
        finish(head, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(foot, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void show(TextView line, String text) {
        line.setText(text);
        line.setVisibility(VISIBLE);
    }

    private void finish(final TextView line, String text) {
        show(line, text);
        busy = false;
        // Hides the line one second later, so the result text stays visible for that long.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                line.setVisibility(View.GONE);
            }
        }, 1000);
    }
}
