/*
 * Cancels one ticket's chat notifications. It does this only on API 23 and up, where active
 * notifications can be read, and only for notifications tagged "chatNotification" whose id equals
 * the ticket id's hash code.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import android.os.Build

internal class CancelChatNotificationsUseCase(private val context: Context) :
    SuspendUseCase<CancelChatNotificationsUseCase.CancelChatNotificationsParams?, Unit?>() {

    override suspend fun execute(params: CancelChatNotificationsParams?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // With null params the id to match is 0, so only a tagged notification with id 0 is
            // cancelled.
            manager.activeNotifications
                .filter { it.id == (params?.ticketId?.hashCode() ?: 0) }
                .filter { it.tag == "chatNotification" }
                .forEach { manager.cancel("chatNotification", it.id) }
        }
    }

    data class CancelChatNotificationsParams(val ticketId: String) {
        override fun toString(): String = "Params(ticketId=$ticketId)"
    }
}
