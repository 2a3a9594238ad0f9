/*
 * Builds its layout in code: a vertical root holding a message view, hidden until a message is
 * set, above a horizontal row to which each add call appends one button.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a message and up to two buttons, built in code.
 */
public class EasyAlertDialog extends Dialog {
    private final TextView messageView;
    private final LinearLayout buttons;

    public EasyAlertDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels by screen density; at density 2.0 the padding is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Negative and positive buttons are built the same way, so their order on screen follows the
     * order of the calls, not their kind.
     */
    public void addNegativeButton(CharSequence text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    public void addPositiveButton(CharSequence text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    private void addButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 makes the buttons share the row's width equally; two buttons take
        // half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
