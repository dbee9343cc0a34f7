/*
 * A black-box battery sample: status as text, level as a float and its time as text, written by
 * Gson under battery_status, battery_level and time_occurred, and typed as TimeOccurred.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One black-box battery sample: status and level, with the time it was taken.
 */
public class BatteryUsage implements TimeOccurred, Serializable {
    @Expose
    @SerializedName("battery_status")
    private String batteryStatus;
    @Expose
    @SerializedName("battery_level")
    private float batteryLevel;
    @Expose
    @SerializedName("time_occurred")
    private String timeOccurred;

    /**
     * Leaves batteryStatus and timeOccurred null and batteryLevel 0.0 until set.
     */
    public BatteryUsage() {
    }

    /**
     * Argument order is status, level, time; no range is checked here, so whatever level the
     * caller passes is stored.
     */
    public BatteryUsage(String batteryStatus, float batteryLevel, String timeOccurred) {
        this.batteryStatus = batteryStatus;
        this.batteryLevel = batteryLevel;
        this.timeOccurred = timeOccurred;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
