/*
 * Holds seven event lists, each final and created empty, so none is ever null, and Gson writes
 * each under its snake_case key. The getters return the live lists, so code that adds through a
 * getter changes this history directly. addTouchEvent is the one adder declared here.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The events attached to a report, one list per kind.
 */
public class ActivityHistory implements Serializable {
    @Expose
    @SerializedName("touch_events")
    private final List<TouchEvent> touchEvents = new ArrayList<>();
    @Expose
    @SerializedName("network_requests")
    private final List<NetworkRequest> networkRequests = new ArrayList<>();
    /**
     * Screen events go under view_controller_history_events, matching ActivityEvent's
     * VIEW_CONTROLLER_HISTORY type and its view_controller field name.
     */
    @Expose
    @SerializedName("view_controller_history_events")
    private final List<ActivityEvent> activityEvents = new ArrayList<>();
    @Expose
    @SerializedName("system_events")
    private final List<SystemEvent> systemEvents = new ArrayList<>();
    @Expose
    @SerializedName("log_events")
    private final List<LogEvent> logEvents = new ArrayList<>();
    @Expose
    @SerializedName("notification_events")
    private final List<NotificationEventResource> notificationEvents = new ArrayList<>();
    @Expose
    @SerializedName("console_log_events")
    private final List<ConsoleLogEvent> consoleLogEvents = new ArrayList<>();

    public List<TouchEvent> getTouchEvents() {
        return touchEvents;
    }

    public List<NetworkRequest> getNetworkRequests() {
        return networkRequests;
    }

    public List<ActivityEvent> getActivityEvents() {
        return activityEvents;
    }

    public List<SystemEvent> getSystemEvents() {
        return systemEvents;
    }

    public List<LogEvent> getLogEvents() {
        return logEvents;
    }

    public List<NotificationEventResource> getNotificationEvents() {
        return notificationEvents;
    }

    public List<ConsoleLogEvent> getConsoleLogEvents() {
        return consoleLogEvents;
    }

    /**
     * Same effect as getTouchEvents().add; the other kinds have no adder, but their getters return
     * the live lists.
     */
    public void addTouchEvent(TouchEvent touchEvent) {
        touchEvents.add(touchEvent);
    }
}
