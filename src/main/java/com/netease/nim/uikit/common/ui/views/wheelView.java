/*
 * NumberPicker showing a growing list of strings, where the picker's value is an index into that
 * list.
 */
package com.netease.nim.uikit.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts; the one in its centre is the one chosen.
 */
public class wheelView extends NumberPicker {
    private final List<String> items = new ArrayList<>();

    public wheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner text field, so entries can't be typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void addData(String item) {
        items.add(item);
        // Cleared first so the old, shorter array is never paired with the new, larger range; for
        // example, adding a third item turns 0..1 into 0..2.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public void setCenterItem(int index) {
        setValue(index);
    }

    public Object getCenterItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }
}
