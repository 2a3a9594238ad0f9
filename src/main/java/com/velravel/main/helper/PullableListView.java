package com.velravel.main.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.velravel.main.model.Pullable;

/**
 * A list that can be pulled down at its top and up at its end.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight());
    }
}
