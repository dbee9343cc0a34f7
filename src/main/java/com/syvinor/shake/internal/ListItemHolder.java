/*
 * Holds one list that callers change directly through the returned reference.
 */
package com.syvinor.shake.internal;

import java.util.ArrayList;

public final class ListItemHolder {
    private final ArrayList<ListItem> items = new ArrayList<>();


    public final ArrayList<ListItem> getItems() {
        return items;
    }

}
