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
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.CONSOLE_LOG;
    }

    @Override
    public String format() {
        return timestamp + " " + message;
    }

}
