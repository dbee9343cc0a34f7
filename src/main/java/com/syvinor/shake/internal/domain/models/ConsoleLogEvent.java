/*
 * A logcat line as an activity-history event, typed CONSOLE_LOG, written by Gson under message and
 * timestamp.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A console (logcat) line.
 */
public class ConsoleLogEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("message")
    private String message;

    public ConsoleLogEvent() {
    }

    public ConsoleLogEvent(String message, String timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.CONSOLE_LOG;
    }

    @Override
    public String format() {
        // Prints timestamp then message, such as "T started", with no level, unlike LogEvent's
        // format.
        return timestamp + " " + message;
    }

}
