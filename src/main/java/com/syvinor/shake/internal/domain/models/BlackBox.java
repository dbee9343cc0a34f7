/*
 * Bundles six sample series: memory, app memory, disk, battery, network and orientation. Gson
 * writes each under its own key, keeping memory and app_memory apart. The only constructor takes
 * all six at once, and setters replace one series each afterwards.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The last minute of device samples attached to a report.
 */
public class BlackBox implements Serializable {
    /**
     * Each MemoryUsage element carries used_memory and time_occurred.
     */
    @Expose
    @SerializedName("memory")
    private List<MemoryUsage> memoryUsages;
    @Expose
    @SerializedName("app_memory")
    private List<AppMemoryUsage> appMemoryUsages;
    /**
     * DiskUsage elements hold a float reading, where the two memory series use doubles.
     */
    @Expose
    @SerializedName("disk")
    private List<DiskUsage> diskUsages;
    @Expose
    @SerializedName("battery")
    private List<BatteryUsage> batteryUsages;
    @Expose
    @SerializedName("network")
    private List<NetworkUsage> networkUsages;
    @Expose
    @SerializedName("orientation")
    private List<Orientation> orientations;

    /**
     * Stores the given lists themselves, not copies, so later changes by the caller show in this
     * box; no argument is null-checked, so a null list stays null here.
     */
    public BlackBox(List<MemoryUsage> memoryUsages, List<AppMemoryUsage> appMemoryUsages, List<DiskUsage> diskUsages, List<BatteryUsage> batteryUsages, List<NetworkUsage> networkUsages, List<Orientation> orientations) {
        this.memoryUsages = memoryUsages;
        this.appMemoryUsages = appMemoryUsages;
        this.diskUsages = diskUsages;
        this.batteryUsages = batteryUsages;
        this.networkUsages = networkUsages;
        this.orientations = orientations;
    }

    public List<MemoryUsage> getMemoryUsages() {
        return memoryUsages;
    }

    /**
     * Replaces the whole list; there is no per-sample adder in this class.
     */
    public void setMemoryUsages(List<MemoryUsage> memoryUsages) {
        this.memoryUsages = memoryUsages;
    }

    public List<AppMemoryUsage> getAppMemoryUsages() {
        return appMemoryUsages;
    }

    public void setAppMemoryUsages(List<AppMemoryUsage> appMemoryUsages) {
        this.appMemoryUsages = appMemoryUsages;
    }

    public List<DiskUsage> getDiskUsages() {
        return diskUsages;
    }

    public void setDiskUsages(List<DiskUsage> diskUsages) {
        this.diskUsages = diskUsages;
    }

    public List<BatteryUsage> getBatteryUsages() {
        return batteryUsages;
    }

    public void setBatteryUsages(List<BatteryUsage> batteryUsages) {
        this.batteryUsages = batteryUsages;
    }

    public List<NetworkUsage> getNetworkUsages() {
        return networkUsages;
    }

    public void setNetworkUsages(List<NetworkUsage> networkUsages) {
        this.networkUsages = networkUsages;
    }

    public List<Orientation> getOrientations() {
        return orientations;
    }

    public void setOrientations(List<Orientation> orientations) {
        this.orientations = orientations;
    }

}
