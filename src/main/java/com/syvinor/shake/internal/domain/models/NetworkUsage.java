/*
 * Holds one network-state sample for the black box and writes it to JSON with the keys given
 * below. Because getTimeOccurred satisfies TimeOccurred, code that handles samples can read the
 * time without knowing which sample type it has. The class is also java.io.Serializable.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One black-box network sample: type and network name, with the time it was taken.
 */
public class NetworkUsage implements TimeOccurred, Serializable {
    @Expose
    @SerializedName("network_type")
    private String networkType;
    @Expose
    @SerializedName("network_name")
    private String networkName;
    /**
     * The time is kept as text, so any ordering of samples depends on the string format that the
     * setter's caller uses.
     */
    @Expose
    @SerializedName("time_occurred")
    private String timeOccurred;

    public NetworkUsage() {
    }

    public NetworkUsage(String networkType, String networkName, String timeOccurred) {
        this.networkType = networkType;
        this.networkName = networkName;
        this.timeOccurred = timeOccurred;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
