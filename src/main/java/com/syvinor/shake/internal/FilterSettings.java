/*
 * Holds the two privacy filters, one for notification events and one for network requests, as
 * plain mutable fields. Each is null until its setter runs. Nothing here synchronizes access
 * between threads.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventsFilter;

public final class FilterSettings {
    private NotificationEventsFilter notificationEventsFilter;
    private NetworkRequestsFilter networkRequestsFilter;


    public final void setNotificationEventsFilter(NotificationEventsFilter notificationEventsFilter) {
        this.notificationEventsFilter = notificationEventsFilter;
    }

    public final NotificationEventsFilter getNotificationEventsFilter() {
        return this.notificationEventsFilter;
    }

    public final NetworkRequestsFilter getNetworkRequestsFilter() {
        return this.networkRequestsFilter;
    }

    public final void setNetworkRequestsFilter(NetworkRequestsFilter networkRequestsFilter) {
        this.networkRequestsFilter = networkRequestsFilter;
    }

}
