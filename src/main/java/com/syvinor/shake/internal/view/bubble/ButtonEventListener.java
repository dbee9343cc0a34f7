package com.syvinor.shake.internal.view.bubble;

/**
 * What the floating button reports to its presenter: a tap, a long press, and a drag to a new
 * position (as fractions of the screen).
 */
public interface ButtonEventListener {
    void onButtonClick();

    void onButtonLongClick();

    /**
     * x and y are the new position as screen fractions, not pixels.
     */
    void onDrag(float x, float y);
}
