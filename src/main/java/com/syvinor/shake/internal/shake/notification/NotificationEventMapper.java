/*
 * Builds a storage resource from a notification event, copying its title and description and
 * stamping the current clock time; the event id is not carried over.
 */
package com.syvinor.shake.internal.shake.notification;

import com.syvinor.shake.internal.TimeProvider;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

public class NotificationEventMapper {

    private final TimeProvider clock;

    public NotificationEventMapper(TimeProvider timeProvider) {
        this.clock = timeProvider;
    }

    /**
     * The event must be non-null, since its getters are called without a check.
     */
    public NotificationEventResource toResource(NotificationEvent domain) {
        NotificationEventResource resource = new NotificationEventResource();
        // The timestamp comes from the TimeProvider when mapping happens, not from the notification
        // itself.
        resource.setTimestamp(clock.currentTimestamp());
        resource.setTitle(domain.getTitle());
        resource.setDescription(domain.getDescription());
        return resource;
    }
}
