/*
 * Standard horizontal progress bar that also draws an "index/max" caption centred over itself. The
 * index is set separately from the progress, and each change triggers a redraw.
 */
package com.netease.nim.uikit.common.ui.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with the current index written over it, as "index/max".
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // 12sp is converted to pixels with the scaled density, so the caption follows the user's
        // font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A baseline of (height − ascent − descent)/2 centres the glyphs vertically, since ascent
        // is negative: height 40, ascent −11 and descent 3 give y = 24.
        canvas.drawText(currentIndex + "/" + getMax(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
