package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server response carrying the URL of an uploaded file.
 */
public class RemoteUrl {
    /**
     * Null until it is set or filled from a response.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public RemoteUrl() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
