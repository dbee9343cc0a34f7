/*
 * Posts a high-priority chat notification that opens ShakeActivity on the chat screen for a given
 * ticket. showChatNotification first makes sure the chat_messages channel exists on Android O and
 * later, then builds the notification and posts it. The ticket id's hash code serves as both the
 * PendingIntent request code and the notification id under the tag chatNotification, so a later
 * message for the same ticket replaces the earlier notification.
 */
package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.syvinor.shake.R
import com.syvinor.shake.ui.ShakeActivity

class ChatNotifier(private val context: Context) {

    private fun buildChatNotification(
        ticketId: String,
        title: String,
        message: String
    ): Notification {
        val intent = Intent(context, ShakeActivity::class.java)
        intent.putExtra(ShakeActivity.EXTRA_SCREEN, ShakeActivity.SCREEN_CHAT)
        intent.putExtra(ShakeActivity.EXTRA_TICKET_ID, ticketId)
        // From API 23 the PendingIntent is immutable; below that, FLAG_UPDATE_CURRENT lets a new
        // ticket id extra replace the extras of an existing PendingIntent with the same request
        // code.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            ticketId.hashCode(),
            intent,
            flags
        )

        return NotificationCompat.Builder(context, "chat_messages")
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.shake_sdk_ic_notification_chat_message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()
    }

    fun showChatNotification(ticketId: String, title: String, message: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChatChannel()
        }

        val notification = buildChatNotification(ticketId, title, message)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationId = ticketId.hashCode()
        notificationManager.notify("chatNotification", notificationId, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChatChannel() {
        val channel = NotificationChannel(
            "chat_messages",
            "Chat messages",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setShowBadge(false)

        // Importance is raised to high after construction but before registration, so the channel
        // is registered with high importance rather than the default passed to the constructor.
        channel.importance = NotificationManager.IMPORTANCE_HIGH

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
