/*
 * An app lifecycle event for the activity history, with the state as text and the inherited
 * timestamp. The three static builders stamp the event with DateUtils.currentTimestamp() when they
 * are called. An event built later than the change it describes therefore carries the later time.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syvinor.shake.internal.DateUtils;

/**
 * An app state change (foreground, background, launched).
 */
public class SystemEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("state")
    private String state;

    /**
     * Leaves state null, which format then prints as "null".
     */
    public SystemEvent() {
    }

    public SystemEvent(String state, String timestamp) {
        this.state = state;
        this.timestamp = timestamp;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.SYSTEM;
    }

    public static SystemEvent buildForegroundSystemEvent() {
        return new SystemEvent("Foreground", DateUtils.currentTimestamp());
    }

    public static SystemEvent buildBackgroundSystemEvent() {
        return new SystemEvent("Background", DateUtils.currentTimestamp());
    }

    public static SystemEvent buildAppLaunchedSystemEvent() {
        return new SystemEvent("App launched", DateUtils.currentTimestamp());
    }

    @Override
    public String format() {
        // For example, "10:00:00" and "Foreground" give "10:00:00 Foreground".
        return timestamp + " " + state;
    }

}
