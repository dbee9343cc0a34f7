/*
 * Pairs a window's root view with its layout params and a screen position read once, at
 * construction. If the window later moves, x and y keep the old values until a new ViewWindow is
 * made.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.view.WindowManager;

class ViewWindow {
    private final int x;
    private final int y;

    private final View view;
    private final WindowManager.LayoutParams layoutParams;

    ViewWindow(View view, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.x = location[0];
        this.y = location[1];
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public View getView() {
        return view;
    }

}
