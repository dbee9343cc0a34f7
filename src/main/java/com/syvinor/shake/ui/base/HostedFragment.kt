package com.syvinor.shake.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.syvinor.shake.internal.HistoryListView

abstract class HostedFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /**
     * Stays null until onViewCreated runs, so calls made before then are ignored.
     */
    private var host: HistoryListView? = null

    /**
     * Resume hosting activity
     */
    protected fun resumeHost() {
        host?.resume()
    }

    /**
     * Get host of the fragment
     * @return reference to a [HistoryListView] that is hosting
     */
    protected fun getHistoryListView() : HistoryListView? {
        return host
    }

    /**
     * Pause host activity
     */
    protected fun pauseHost() {
        host?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe cast leaves host null when the activity is not a HistoryListView, so resumeHost and
        // pauseHost then do nothing.
        host = activity as? HistoryListView
        super.onViewCreated(view, savedInstanceState)
    }

}
