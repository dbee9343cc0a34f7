/*
 * A custom log line as an activity-history event, typed LOG, written by Gson under message, level
 * and timestamp.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A custom log line with its level.
 */
public class LogEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("level")
    private String level;

    public LogEvent() {
    }

    /**
     * Arguments run message, level, timestamp; all are Strings, so swapping them still compiles.
     */
    public LogEvent(String message, String level, String timestamp) {
        this.message = message;
        this.level = level;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.LOG;
    }

    @Override
    public String format() {
        // Prints as "T INFO: started" for timestamp T, level INFO and message started.
        return timestamp + " " + level + ": " + message;
    }

}
