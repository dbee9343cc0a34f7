/*
 * Cancels every active notification posted with the tag chatNotification. Below API 23 (M), where
 * activeNotifications is unavailable, execute does nothing, and the params value is ignored.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import android.os.Build

internal class ClearChatNotificationsUseCase(
    private val context: Context
) : UseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        cancelChatNotifications(params)
    }

    private fun cancelChatNotifications(params: Unit?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val tag = "chatNotification"

            manager.activeNotifications
                .filter {
                    it.tag == tag
                }
                .forEach {
                    // Cancelling needs both the tag and the id, because an id alone only matches
                    // notifications posted without a tag.
                    manager.cancel(tag, it.id)
                }
        }
    }

}
