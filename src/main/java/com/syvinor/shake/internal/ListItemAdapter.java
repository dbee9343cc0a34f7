/*
 * RecyclerView list adapter whose items are diffed by ItemDiffCallback and whose view type comes
 * from each item's getViewType.
 */
package com.syvinor.shake.internal;

import androidx.recyclerview.widget.ListAdapter;

public abstract class ListItemAdapter extends ListAdapter<ListItem, BaseViewHolder> {

    public ListItemAdapter() {
        super(new ItemDiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

}
