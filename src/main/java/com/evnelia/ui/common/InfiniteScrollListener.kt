package com.evnelia.ui.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Paging for a vertical list: on every scroll the listener is told to re-check its
 * pull-to-refresh state, and when a downward scroll shows the last row while nothing is loading,
 * isLoading is set and the next page is asked for. The listener clears isLoading when it may ask
 * again.
 */
class InfiniteScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: OnLoadMoreListener
) : RecyclerView.OnScrollListener() {

    var isLoading: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Runs before the early return, so it fires on every scroll, including upward scrolls and
        // scrolls during a load.
        listener.onSwipeRefresh()
        if (dy <= 0 || isLoading) return
        val itemCount = layoutManager.itemCount
        // An empty list never asks for more. Example: with 20 rows, seeing position 19 triggers a
        // load.
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            // Set before the call, so later scrolls skip until the listener clears it.
            isLoading = true
            listener.onLoadMore()
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
        fun onSwipeRefresh()
    }
}
