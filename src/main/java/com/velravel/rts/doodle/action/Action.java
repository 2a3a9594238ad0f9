/*
 * Base for one drawing stroke. The constructor places both start and stop points at the first
 * touch position and sets colour and size, replacing the opaque-black default. Subclasses update
 * the stroke in onMove and paint it in onDraw. isSequentialAction returns false and onStart does
 * nothing unless overridden.
 */
package com.velravel.rts.doodle.action;

import android.graphics.Canvas;

public abstract class Action {

    protected float startX;
    protected float startY;
    protected float stopX;
    protected float stopY;
    protected int color = 0xFF000000;
    protected int size;

    Action(float x, float y, int color, int size) {
        this.startX = x;
        this.startY = y;
        this.stopX = x;
        this.stopY = y;
        this.color = color;
        this.size = size;
    }

    public abstract void onMove(float x, float y);

    public abstract void onDraw(Canvas canvas);

    public boolean isSequentialAction() {
        return false;
    }

    public void onStart(Canvas canvas) {

    }

}
