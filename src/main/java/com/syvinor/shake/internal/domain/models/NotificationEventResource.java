/*
 * The activity-history form of a notification: title and description, plus the inherited
 * timestamp, typed as NOTIFICATION and serialized with the keys below. It has no field for the
 * numeric id that NotificationEvent carries.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A stored notification event, as kept in the history.
 */
public class NotificationEventResource extends ActivityHistoryEvent {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;

    public NotificationEventResource() {
    }

    public NotificationEventResource(String title, String description, String timestamp) {
        this.title = title;
        this.description = description;
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.NOTIFICATION;
    }

    @Override
    public String format() {
        // For example, "09:15:00", "Sync" and "Done" give "09:15:00 Sync Done"; a null part prints
        // as "null".
        return timestamp + " " + title + " " + description;
    }

}
