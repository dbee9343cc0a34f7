/*
 * A black-box memory sample: a double reading and its time text, written by Gson as used_memory
 * and time_occurred.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One black-box sample of usedMemory, with the time it was taken.
 */
public class MemoryUsage implements TimeOccurred, Serializable {
    @Expose
    @SerializedName("used_memory")
    private double usedMemory;
    @Expose
    @SerializedName("time_occurred")
    private String timeOccurred;

    /**
     * Leaves usedMemory at 0.0 and timeOccurred null until set.
     */
    public MemoryUsage() {
    }

    /**
     * Same shape as AppMemoryUsage but with a different key, so the two series stay apart in the
     * black box.
     */
    public MemoryUsage(double usedMemory, String timeOccurred) {
        this.usedMemory = usedMemory;
        this.timeOccurred = timeOccurred;
    }

    public double getUsedMemory() {
        return usedMemory;
    }

    public void setUsedMemory(double usedMemory) {
        this.usedMemory = usedMemory;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
