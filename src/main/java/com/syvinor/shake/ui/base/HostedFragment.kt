package com.syvinor.shake.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.syvinor.shake.internal.HistoryListView
import com.syvinor.shake.internal.domain.models.Attachment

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

    /**
     * The hosting activity's handling of the screen's own actions, or null when it has none.
     */
    protected val hostCallback: HostCallback?
        get() = activity as? HostCallback

    /**
     * Closes an editor opened over another screen (the screenshot editor over the new-ticket form).
     */
    protected fun closeEditor() {
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe cast leaves host null when the activity is not a HistoryListView, so resumeHost and
        // pauseHost then do nothing.
        host = activity as? HistoryListView
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Screen actions a hosted fragment hands to its activity.
     */
    interface HostCallback {
        /** The screen's work is done (a report was sent): close it. */
        fun confirmClose()

        fun updateLoading()

        fun goBack()

        fun cancel()

        fun openAttachment(attachment: Attachment)
    }
}
