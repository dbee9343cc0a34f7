/*
 * Builds the ongoing notification for screen recording: on Android O and later each call first
 * registers the low-importance channel, then builds on that channel with the library icon and
 * title. Only the given context is kept.
 */
package com.syvinor.shake.internal.shake.recording;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syvinor.shake.R;

/**
 * The notification the recording service shows while it records the screen, on its own
 * "screen_recording" channel.
 */
public class ScreenRecordingNotifications {
    private static final String CHANNEL_ID = "screen_recording";

    private final Context context;

    public ScreenRecordingNotifications(Context context) {
        this.context = context;
    }

    public Notification buildNotification() {
        // Channels exist only from API 26; older systems ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(
                CHANNEL_ID, context.getString(R.string.shake_sdk_recording_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing, so the user cannot swipe it away during recording.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.shake_sdk_ic_shake)
            .setContentTitle(context.getString(R.string.shake_sdk_recording_title))
            .setOngoing(true)
            .build();
    }
}
