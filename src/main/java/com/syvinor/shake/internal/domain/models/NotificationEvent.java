/*
 * A plain in-memory holder of a notification's id, title and text. Unlike
 * NotificationEventResource, it has no Gson annotations, no timestamp and no event type.
 */
package com.syvinor.shake.internal.domain.models;


/**
 * A posted notification as the listener sees it, before filtering and redaction.
 */
public class NotificationEvent {
    /**
     * This is an int, so it is 0 after the empty constructor.
     */
    private int id;
    private String title;
    private String description;

    public NotificationEvent() {
    }

    public NotificationEvent(int id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

}
