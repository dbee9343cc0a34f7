/*
 * One orientation sample for the black box, holding the orientation text and the time it was
 * taken, both as strings. It implements TimeOccurred, as NetworkUsage does, so both sample types
 * expose their time through the same method.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One black-box orientation sample, with the time it was taken.
 */
public class Orientation implements TimeOccurred, Serializable {
    /**
     * Free text; nothing in this class limits it to particular values.
     */
    @Expose
    @SerializedName("orientation")
    private String orientation;
    @Expose
    @SerializedName("time_occurred")
    private String timeOccurred;

    public Orientation() {
    }

    public Orientation(String orientation, String timeOccurred) {
        this.orientation = orientation;
        this.timeOccurred = timeOccurred;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
