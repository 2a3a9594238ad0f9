/*
 * Switches between its first and second child as whole pages by toggling their visibility. Each
 * gesture's vertical distance is measured from down to up. If it passes the threshold and the
 * current page, or the first scroll-aware view inside it, is at the right edge, the other page is
 * shown. The listener hears only of moves to the second page; goTop returns to the first and lets
 * the caller scroll it.
 */
package com.velravel.main.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velravel.main.model.ObservableView;

/**
 * Two pages, its two children: pulling up past the end of the first shows the second, pulling
 * down at the top of the second shows the first again.
 */
public class VerticalSlide extends FrameLayout {

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }

    public interface OnGoTopListener {
        void goTop();
    }

    private static final int PULL_DISTANCE_DP = 60;
    private OnShowNextPageListener onShowNextPageListener;
    private float downY;

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children. The second starts hidden, so the first page shows after
        // inflation.
        getChildAt(1).setVisibility(GONE);
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        this.onShowNextPageListener = listener;
    }

    private boolean onSecondPage() {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    /**
     * Searches depth-first: the view itself, then each child in order. The first ObservableView
     * found decides the edge checks, and a page with none counts as always at its edge.
     */
    private static ObservableView observable(View view) {
        if (view instanceof ObservableView) {
            return (ObservableView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ObservableView found = observable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Dividing by density gives dp. For example, a 150 px drag at density 2 is 75 dp and
            // passes the 60 dp threshold; upward drags are negative.
            float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            ObservableView page = observable(getChildAt(onSecondPage() ? 1 : 0));
            if (!onSecondPage() && pulled < -PULL_DISTANCE_DP && (page == null || page.isBottom())) {
                showPage(1);
                if (onShowNextPageListener != null) {
                    onShowNextPageListener.onShowNextPage();
                }
            } else if (onSecondPage() && pulled > PULL_DISTANCE_DP && (page == null || page.isTop())) {
                showPage(0);
            }
        }
        // The event always reaches the children as well, so the visible page keeps scrolling
        // normally.
        return super.dispatchTouchEvent(ev);
    }

    private void showPage(int index) {
        getChildAt(index).setVisibility(VISIBLE);
        getChildAt(1 - index).setVisibility(GONE);
    }

    /** Back to the first page. */
    public void goTop(OnGoTopListener listener) {
        showPage(0);
        // The listener runs after the switch, so the first page is already visible when it is
        // asked to scroll.
        listener.goTop();
    }
}
