/*
 * Reports every onScroll callback to onScrollDetected and marks it consumed. The events and
 * distances are ignored, so one drag fires the callback repeatedly.
 */
package com.syvinor.shake.internal;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        onScrollDetected();
        return true;
    }

    public abstract void onScrollDetected();
}
