/*
 * A ListItem built with the argument 0 that exposes width and height through getters.
 */
package com.syvinor.shake.internal;

public final class Dimensions extends ListItem {
    private int height;
    private int width;

    public int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    protected Dimensions() {
        super(0);
    }
}
