/*
 * A black-box disk sample: a float reading and its time text, written by Gson as used_disk_space
 * and time_occurred.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One black-box sample of usedDiskSpace, with the time it was taken.
 */
public class DiskUsage implements TimeOccurred, Serializable {
    @Expose
    @SerializedName("used_disk_space")
    private float usedDiskSpace;
    @Expose
    @SerializedName("time_occurred")
    private String timeOccurred;

    /**
     * Leaves usedDiskSpace at 0.0 and timeOccurred null until set.
     */
    public DiskUsage() {
    }

    /**
     * Takes a float, so a double reading must be narrowed by the caller.
     */
    public DiskUsage(float usedDiskSpace, String timeOccurred) {
        this.usedDiskSpace = usedDiskSpace;
        this.timeOccurred = timeOccurred;
    }

    public float getUsedDiskSpace() {
        return usedDiskSpace;
    }

    public void setUsedDiskSpace(float usedDiskSpace) {
        this.usedDiskSpace = usedDiskSpace;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
