/*
 * Builds a dialog entirely in code: a vertical layout with a text input above a horizontal row of
 * buttons. Callers add buttons, can cap the input length, and read back the trimmed text; closing
 * the dialog is left to the button listeners.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A dialog that asks for a line of text, built in code.
 */
public class EasyEditDialog extends Dialog {
    private final EditText editText;
    private final LinearLayout buttons;

    public EasyEditDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        root.addView(editText);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
    }

    public void setEditTextMaxLength(int maxLength) {
        // Replaces any existing input filters with just this length cap; for example, 20 stops
        // input at 20 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getEditMessage() {
        return editText.getText().toString().trim();
    }

    public void addNegativeButtonListener(int resId, View.OnClickListener listener) {
        addButton(resId, listener);
    }

    /**
     * Negative and positive buttons are added the same way, so their order on screen is simply the
     * order of the calls.
     */
    public void addPositiveButtonListener(int resId, View.OnClickListener listener) {
        addButton(resId, listener);
    }

    private void addButton(int resId, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(resId);
        button.setOnClickListener(listener);
        // Zero width with weight 1 makes every button share the row's width equally.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
