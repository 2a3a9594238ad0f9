package com.velravel.common;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup across the bottom that holds a wheel.
 */
public class wheelpop extends PopupWindow {

    public wheelpop(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /** Whether a touch outside the popup closes it. */
    public void setOutTouchCancel(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }
}
