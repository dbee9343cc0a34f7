package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the activity history. Entries sort by their timestamp text, which has a fixed
 * UTC format, so text order is time order.
 */
public abstract class ActivityHistoryEvent implements Comparable<ActivityHistoryEvent>, Serializable {

    public enum EventType {
        LOG, CONSOLE_LOG, NOTIFICATION, NETWORK_REQUEST, SYSTEM, TOUCH, VIEW_CONTROLLER_HISTORY
    }

    @Expose
    @SerializedName("timestamp")
    protected String timestamp;

    public abstract EventType getActivityHistoryEventType();

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * One line of text for the exported log.
     */
    public abstract String format();

    @Override
    public int compareTo(ActivityHistoryEvent other) {
        // A null timestamp counts as empty text, so it sorts before every set timestamp instead of
        // throwing.
        String timestamp = getTimestamp() == null ? "" : getTimestamp();
        String otherTimestamp = other.getTimestamp() == null ? "" : other.getTimestamp();
        return timestamp.compareTo(otherTimestamp);
    }
}
