/*
 * A plain Gson body of three text fields, os, bundle_id and platform, with getters and setters.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the app registration request.
 */
public class AppRegister {
    @Expose
    @SerializedName("os")
    private String os;
    @Expose
    @SerializedName("bundle_id")
    private String bundleId;
    @Expose
    @SerializedName("platform")
    private String platform;

    /**
     * Leaves all three fields null; Gson leaves null fields out of its output by default, so unset
     * fields are omitted from the JSON.
     */
    public AppRegister() {
    }

    /**
     * Takes the fields in the order os, bundleId, platform; all three are Strings, so a swapped
     * argument still compiles.
     */
    public AppRegister(String os, String bundleId, String platform) {
        this.os = os;
        this.bundleId = bundleId;
        this.platform = platform;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
