/*
 * View that the edge-pan controller shows, hides, and gives its swipe listener.
 */
package com.syvinor.shake.internal;

public interface EdgePanView {
    void show();

    void hide();

    void setListener(TouchListener.EdgeListener listener);
}
