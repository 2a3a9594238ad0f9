package com.velravel.main.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velravel.main.model.ObservableView;

/**
 * The first page of a VerticalSlide: it tells whether it is scrolled to its top or its end.
 */
public class VerticalScrollView extends ScrollView implements ObservableView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void goTop() {
        scrollTo(0, 0);
    }

    @Override
    public boolean isTop() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean isBottom() {
        return getChildCount() == 0 || getChildAt(0).getBottom() <= getHeight() + getScrollY();
    }
}
