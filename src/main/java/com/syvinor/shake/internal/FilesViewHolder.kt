/*
 * Shows a section's files in a horizontal list and passes the section's add, remove and per-type
 * click callbacks to one adapter that the holder creates once. bind copies the callbacks, then
 * hands the items to submitFiles, which stores the list back in the component so later binds start
 * from it.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.SpeedyLinearLayoutManager

internal class FilesViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Must be assigned before bind or submitFiles, since both read it.
     */
    lateinit var component : ItemListSection

    private val filesRecycler: RecyclerView = itemView.findViewById(R.id.shake_sdk_recycler_files)
    private val layoutManager = SpeedyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    private val adapter = FilesAdapter()

    init {
        filesRecycler.layoutManager = layoutManager
        filesRecycler.setNestedScrollingEnabled(false);
        filesRecycler.adapter = adapter
    }

    override fun bind() {
        adapter.onButtonClick = component.onAddFile
        adapter.onRemoveClick = component.onRemoveFile
        adapter.onImageClick = component.onImagePressed
        adapter.onVideoClick = component.onVideoPressed
        adapter.onOtherClick = component.onOtherFilePressed
        submitFiles(component.items)
    }

    fun submitFiles(fileItems: List<IdentifiedItem>) {
        component.items = fileItems
        // Counts are compared before submitting: 2 shown and 3 submitted scrolls, while a removal
        // does not.
        val shouldAutoScroll = adapter.itemCount < fileItems.size
        adapter.submitList(fileItems)
        if (shouldAutoScroll) {
            filesRecycler.smoothScrollToPosition(adapter.itemCount)
        }
    }

}
