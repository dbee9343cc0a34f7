package com.syvinor.shake.internal;

/**
 * One kind of activity-history event in the history's filter sheet: its id (what
 * ActivityHistoryViewModel.setFilterEnabled takes back), its title and whether it is shown.
 */
public final class FilterItem {
    private final int itemId;
    private final int titleRes;
    private final boolean checked;

    /**
     * Immutable. A changed check state needs a new FilterItem.
     */
    public FilterItem(int itemId, int titleRes, boolean checked) {
        this.itemId = itemId;
        this.titleRes = titleRes;
        this.checked = checked;
    }

    public int getItemId() {
        return itemId;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isChecked() {
        return checked;
    }
}
