/*
 * An activity-history event for a screen change, sent to Gson under the keys view_controller and
 * method, and typed VIEW_CONTROLLER_HISTORY. format prints timestamp, screen and method joined by
 * spaces, such as "T MainActivity onResume".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A screen that became the top view, with its lifecycle method.
 */
public class ActivityEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("view_controller")
    private String activity;
    @Expose
    @SerializedName("method")
    private String method;

    public ActivityEvent() {
    }

    /**
     * Sets the inherited timestamp too; the no-argument constructor leaves all three null, and
     * format then prints the text null.
     */
    public ActivityEvent(String activity, String method, String timestamp) {
        this.activity = activity;
        this.method = method;
        this.timestamp = timestamp;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.VIEW_CONTROLLER_HISTORY;
    }

    @Override
    public String format() {
        return timestamp + " " + activity + " " + method;
    }

}
