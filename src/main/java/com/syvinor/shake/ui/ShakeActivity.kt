package com.syvinor.shake.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvinor.shake.R
import com.syvinor.shake.internal.HistoryListView
import com.syvinor.shake.internal.Logger
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.ShakeStore
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.ui.base.HostedFragment

/**
 * The activity that hosts the library's screens; opened with the extras "shakeScreen" (0 home,
 * 1 new ticket, 3 chat) and "ticketId". Only the new-ticket screen is built: for 0 and 3 (whose
 * screens are not in the build) it closes at once.
 */
class ShakeActivity : AppCompatActivity(), HistoryListView, HostedFragment.HostCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shake_sdk_activity)
        if (savedInstanceState != null) return

        when (val screen = intent.getIntExtra(EXTRA_SCREEN, SCREEN_NEW_TICKET)) {
            SCREEN_NEW_TICKET -> supportFragmentManager.beginTransaction()
                .replace(R.id.shake_sdk_fragment_container, NewTicketFragment())
                .commit()
            else -> {
                Logger.debug("Screen $screen is not available")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) ShakeStore.setShakeActive(false)
    }

    /** The toolbar's close action. */
    override fun resume() = finish()

    /** The toolbar's back arrow. */
    override fun pause() = finish()

    override fun confirmClose() = finish()

    /** The inspect screen is not built: nothing to show. */
    override fun updateLoading() {}

    /** "Grab screenshot": closes the form so the user can go to the screen to capture. */
    override fun goBack() = finish()

    /** "Record screen": closes the form so the user can go to the screen to record. */
    override fun cancel() = finish()

    /** The annotation screen is not built: the attachment is left as it is. */
    override fun openAttachment(attachment: Attachment) {}

    private companion object {
        const val EXTRA_SCREEN = "shakeScreen"
        const val SCREEN_NEW_TICKET = 1
    }
}
