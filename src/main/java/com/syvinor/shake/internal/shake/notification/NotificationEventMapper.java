package com.syvinor.shake.internal.shake.notification;

import com.syvinor.shake.internal.KeyProvider;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

/**
 * Builds the stored notification resource from a domain event; the notification id is not copied.
 */
public class NotificationEventMapper {

    private final KeyProvider clock;

    public NotificationEventMapper(KeyProvider keyProvider) {
        this.clock = keyProvider;
    }

    public NotificationEventResource toResource(NotificationEvent domain) {
        NotificationEventResource resource = new NotificationEventResource();
        // The timestamp comes from the KeyProvider when mapping happens, not from the notification
        // itself.
        resource.setTimestamp(clock.getKey());
        resource.setTitle(domain.getTitle());
        resource.setDescription(domain.getDescription());
        return resource;
    }
}
