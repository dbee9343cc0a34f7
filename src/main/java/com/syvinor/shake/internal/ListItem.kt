package com.syvinor.shake.internal

/**
 * One row of the library's lists (ListItemAdapter): its view type picks the row's layout and view
 * holder; listId tells rows apart for DiffUtil (-1 when the row has none).
 */
abstract class ListItem(val listId: Int) {
    /**
     * Subclasses override this to pick their row. 0 is the text row in the component adapters.
     */
    open val viewType: Int = 0
}
