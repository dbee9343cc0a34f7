package com.syvinor.shake.internal.domain.models;

import java.io.Serializable;

/**
 * One entry of the activity history. Entries sort by their timestamp text, which has a fixed
 * UTC format, so text order is time order.
 */
public abstract class ActivityHistoryEvent implements Comparable<ActivityHistoryEvent>, Serializable {

    public enum EventType {
        LOG, CONSOLE_LOG, NOTIFICATION, NETWORK_REQUEST, SYSTEM, TOUCH, VIEW_CONTROLLER_HISTORY
    }

    public abstract EventType getActivityHistoryEventType();

    public abstract String getTimestamp();

    /**
     * One line of text for the exported log.
     */
    public abstract String format();

    @Override
    public int compareTo(ActivityHistoryEvent other) {
        String timestamp = getTimestamp() == null ? "" : getTimestamp();
        String otherTimestamp = other.getTimestamp() == null ? "" : other.getTimestamp();
        return timestamp.compareTo(otherTimestamp);
    }
}
