package com.syvinor.shake.privacy;

/**
 * {@link Filter} for notification events.
 *
 * Allows filtering Shake notifications.
 *
 */
public interface NotificationEventsFilter extends Filter<NotificationEventEditor> {

    /**
     * Called for a {@link com.syvinor.shake.internal.domain.models.NotificationEvent}
     * wrapped in an editor.
     *
     * @param notificationEventEditor   notification event to filter
     * @return filtered notification event
     */
    NotificationEventEditor filter(
            NotificationEventEditor notificationEventEditor);

}
