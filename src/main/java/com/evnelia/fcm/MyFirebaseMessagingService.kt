/*
 * Turns incoming Firebase data messages into CleverTap notifications. onMessageReceived copies the
 * data payload into a Bundle and asks CleverTap whether it came from CleverTap. Only then does
 * CleverTap build the notification. Other messages are dropped, and any throwable is logged.
 */
package com.evnelia.fcm

import android.os.Bundle
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        try {
            if (message.data.isNotEmpty()) {
                val extras = Bundle()
                // Each data entry becomes a string extra under the same key, since CleverTap reads
                // the payload as a Bundle.
                for (e in message.data.entries) extras.putString(e.key, e.value)
                Timber.e("onReceived Message Called")
                // Messages with an empty payload, or that CleverTap does not claim, show no
                // notification here.
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    CleverTapAPI.createNotification(applicationContext, extras)
                }
            }
        } catch (t: Throwable) {
            Timber.d(t, "Error parsing FCM message")
        }
    }

    override fun onNewToken(token: String) { /* no-op */
    }
}
