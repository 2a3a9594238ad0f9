/*
 * Provides a clickable RelativeLayout that shows an icon and a label from buttonwithicon_layout,
 * passing each setter on to the inflated ImageView or TextView.
 */
package com.netease.nim.uikit.common.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class ButtonWithIconLeft extends RelativeLayout {

    private ImageView imgView;

    private TextView textView;

    public ButtonWithIconLeft(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and looks up imgView and textView, which the setters below use.
     */
    public ButtonWithIconLeft(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.buttonwithicon_layout, this, true);

        imgView = (ImageView) findViewById(R.id.imgview);
        textView = (TextView) findViewById(R.id.textview);
        // Lets the layout itself receive clicks and focus, as a button would.
        setClickable(true);
        setFocusable(true);
    }

    public void setImgResource(int resourceID) {
        imgView.setImageResource(resourceID);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int id) {
        // Resolves the string resource id through this view's resources before setting it.
        textView.setText(getResources().getText(id));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        textView.setTextSize(size);
    }
}
