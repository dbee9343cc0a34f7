/*
 * System notification listener that forwards this app's own posted notifications as events. A
 * posting is ignored unless the registry's flag provider exists and enables the listener, and the
 * posting package equals the app's. The notification's id, title and text then go to the
 * registry's event manager, if one is set.
 */
package com.syvinor.shake.internal.shake.notification;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.ServiceRegistry;
import com.syvinor.shake.internal.domain.models.NotificationEvent;

public class ShakeNotificationListenerService extends NotificationListenerService {

    private boolean isNotificationShakeEnabled() {
        // A null provider from the registry counts as disabled.
        FeatureFlagProvider featureFlagProvider = ServiceRegistry.getFeatureFlagProvider();
        if (featureFlagProvider != null) {
            return featureFlagProvider.isNotificationListenerEnabled();
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!isNotificationShakeEnabled()) {
            return;
        }

        Bundle extras = sbn.getNotification().extras;
        int id = sbn.getId();
        // Bundle.getString yields null when the key is missing or holds a non-String value, so
        // title and description may be null.
        String title = extras.getString(Notification.EXTRA_TITLE);
        String description = extras.getString(Notification.EXTRA_TEXT);

        // Events can be handled only if they were published by the same app
        String applicationPackage = getApplicationContext().getPackageName();
        String notificationPackage = sbn.getPackageName();
        if(!applicationPackage.equals(notificationPackage)) return;

        NotificationEventManager manager = ServiceRegistry.getNotificationEventManager();
        // With no manager registered, the event is silently dropped.
        if (manager != null) {
            manager.handleEvent(new NotificationEvent(id, title, description));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
