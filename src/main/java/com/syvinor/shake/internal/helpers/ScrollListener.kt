package com.syvinor.shake.internal.helpers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the toolbar title once the list has scrolled away from its top (where the screen's own
 * heading shows it), and hides it again at the top.
 */
class ScrollListener(private val toolbarTitle: TextView?) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is true when content lies above, that is when the list is not at
        // its top. INVISIBLE keeps the title's space.
        toolbarTitle?.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
    }
}
