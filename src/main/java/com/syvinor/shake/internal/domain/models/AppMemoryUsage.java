/*
 * A black-box sample pairing a double reading with its time text, written by Gson as
 * used_app_memory and time_occurred.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One black-box sample of usedAppMemory, with the time it was taken.
 */
public class AppMemoryUsage implements TimeOccurred, Serializable {
    @Expose
    @SerializedName("used_app_memory")
    private double usedAppMemory;
    @Expose
    @SerializedName("time_occurred")
    private String timeOccurred;

    /**
     * Leaves usedAppMemory at 0.0 and timeOccurred null until set; Gson can fill the fields of an
     * instance made this way.
     */
    public AppMemoryUsage() {
    }

    public AppMemoryUsage(double usedAppMemory, String timeOccurred) {
        this.usedAppMemory = usedAppMemory;
        this.timeOccurred = timeOccurred;
    }

    public double getUsedAppMemory() {
        return usedAppMemory;
    }

    public void setUsedAppMemory(double usedAppMemory) {
        this.usedAppMemory = usedAppMemory;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
