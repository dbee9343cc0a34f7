package com.syvinor.shake.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.syvinor.shake.R
import com.syvinor.shake.internal.ActivityHistoryDetailFragment
import com.syvinor.shake.internal.ChatScreenFragment
import com.syvinor.shake.internal.HistoryListView
import com.syvinor.shake.internal.HomeFragment
import com.syvinor.shake.internal.InspectTicketFragment
import com.syvinor.shake.internal.Logger
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.SessionHistoryFragment
import com.syvinor.shake.internal.ShakeStore
import com.syvinor.shake.internal.DetailItem
import com.syvinor.shake.internal.TicketMarkFragment
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.ui.base.HostedFragment
import com.syvinor.shake.ui.base.LoggerActivity

/**
 * The activity that hosts the library's screens; opened with the extras "shakeScreen" (0 home,
 * 1 new ticket, 3 chat) and "ticketId". From the home screen the new-ticket screen and a ticket's
 * chat open on top of it, from the form the inspect screen, and from there the activity history and
 * the detail screens (back returns to the screen below); any other screen number closes at once.
 */
class ShakeActivity : LoggerActivity(R.layout.shake_sdk_activity), HistoryListView, HostedFragment.HostCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager has already restored the screens and the back stack;
        // showing the first screen again would replace them.
        if (savedInstanceState != null) return

        // With no extra the new-ticket screen opens; any number other than the three below falls
        // to the else branch.
        when (val screen = intent.getIntExtra(EXTRA_SCREEN, SCREEN_NEW_TICKET)) {
            SCREEN_HOME -> show(HomeFragment(), false)
            SCREEN_NEW_TICKET -> show(NewTicketFragment(), false)
            // A missing ticket id is passed on as an empty string, never null.
            SCREEN_CHAT -> show(chat(intent.getStringExtra(EXTRA_TICKET_ID).orEmpty()), false)
            else -> {
                Logger.debug("Screen $screen is not available")
                finish()
            }
        }
    }

    private fun chat(ticketId: String) = ChatScreenFragment().apply { arguments = bundleOf(EXTRA_TICKET_ID to ticketId) }

    /** Shows a screen; one opened from another (home) goes on the back stack. */
    private fun show(fragment: Fragment, onTop: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.shake_sdk_fragment_container, fragment)
        // The first screen is not on the back stack, so back from it closes the activity instead
        // of leaving an empty container.
        if (onTop) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only on a real close: a destroy for recreation, such as a rotation, leaves the active
        // flag as it was.
        if (isFinishing) ShakeStore.setShakeActive(false)
    }

    /** The toolbar's close action. */
    override fun resume() = finish()

    /** The toolbar's back arrow: back to the screen this one was opened from, else closed. */
    override fun pause() {
        // A count of 0 means the first screen is showing and there is nothing below it to return
        // to.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    /** Home's "submit ticket" panel collected a report (ShakeInvocationData): the new-ticket screen. */
    override fun refresh() = show(NewTicketFragment(), true)

    /** A ticket tapped on the home screen: its chat. */
    override fun setSubtitle(ticketId: String) = show(chat(ticketId), true)

    override fun confirmClose() = finish()

    /** The form's "Inspect" row: the inspect screen over the report being filed. */
    override fun updateLoading() = show(InspectTicketFragment(), true)

    override fun showActivityHistory() = show(SessionHistoryFragment(), true)

    override fun showDetail(titleRes: Int, items: ArrayList<DetailItem>) =
        show(ActivityHistoryDetailFragment().apply {
            // The detail screen gets its items and its title resource under these two keys.
            arguments = bundleOf("detailFragment" to items, "detailFragmentTitle" to titleRes)
        }, true)

    /** "Grab screenshot": closes the form so the user can go to the screen to capture. */
    override fun goBack() = finish()

    /** "Record screen": closes the form so the user can go to the screen to record. */
    override fun cancel() = finish()

    /** An image tile of the form: the screenshot editor over it, which saves or closes back to the form. */
    override fun openAttachment(attachment: Attachment) =
        show(TicketMarkFragment().apply { arguments = bundleOf("attachmentId" to attachment.id) }, true)

    internal companion object {
        const val EXTRA_SCREEN = "shakeScreen"
        const val EXTRA_TICKET_ID = "ticketId"
        const val SCREEN_HOME = 0
        const val SCREEN_NEW_TICKET = 1
        const val SCREEN_CHAT = 3
    }
}
