/*
 * The button view the presenter drives: it decides from three display flags whether it can attach,
 * and passes events to the attached listener.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.view.bubble.ButtonEventListener;

public interface ShakeButtonView {
    boolean canAttach(boolean showBubble, boolean showStateInspector, boolean showBlackbox);

    void attach(ButtonEventListener buttonEventListener);

    void show();

    void update(boolean showBubble, boolean showStateInspector, boolean showBlackbox);

    void moveTo(float newLeft, float newTop);

    boolean isAttached();
}
