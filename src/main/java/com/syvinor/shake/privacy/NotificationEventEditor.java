package com.syvinor.shake.privacy;

import com.syvinor.shake.internal.domain.models.NotificationEvent;

/**
 * Edits {@link com.syvinor.shake.internal.domain.models.NotificationEvent}s.
 */
public class NotificationEventEditor {

    private String description;
    private int id;
    private String title;

    /**
     * A null event leaves the id at 0 and the title and description null.
     */
    public NotificationEventEditor(NotificationEvent notificationEvent) {
        if (notificationEvent != null) {
            this.id = notificationEvent.getId();
            this.title = notificationEvent.getTitle();
            this.description = notificationEvent.getDescription();
        }
    }

    /**
     * Always returns a new event. Unlike the network editors, it applies no validation or
     * defaults, so null fields are passed through.
     */
    public NotificationEvent build() {
        NotificationEvent notificationEvent = new NotificationEvent();
        notificationEvent.setId(this.id);
        notificationEvent.setTitle(this.title);
        notificationEvent.setDescription(this.description);
        return notificationEvent;
    }

    /**
     * Gets notification message description.
     *
     * @return notification message description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Gets notification id.
     *
     * @return notification id
     */
    public int getId() {
        return this.id;
    }

    /**
     * Gets notification message title.
     *
     * @return notification message title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets notification message description.
     *
     * @param description notification description
     * @return this {@link NotificationEventEditor}
     */
    public NotificationEventEditor setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Sets notification id.
     *
     * @param id notification id
     * @return this {@link NotificationEventEditor}
     */
    public NotificationEventEditor setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Sets notification message title.
     *
     * @param title notification title
     * @return this {@link NotificationEventEditor}
     */
    public NotificationEventEditor setTitle(String title) {
        this.title = title;
        return this;
    }

}
