/*
 * List item holding a count, an enabled flag, a callback and an index, exposed through read-only
 * getters.
 */
package com.syvinor.shake.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleState extends ListItem {

    private int priority;
    private int count;
    private boolean enabled;
    private Function0<Unit> callback;
    private int index;

    /**
     * Reports the priority field as the view type, so items with different priorities get
     * different view types.
     */
    @Override
    public int getViewType() {
        return priority;
    }

    public final int getCount() {
        return count;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

    public final int getIndex() {
        return index;
    }

    protected ToggleState() {
        super(0);
    }
}
