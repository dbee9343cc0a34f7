/*
 * Wraps the server URL of one uploaded file; ShakeReport keeps a list of these under the JSON key
 * "files".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An uploaded report file, referred to by its URL.
 */
public class RemoteShakeFile implements Serializable {
    @Expose
    @SerializedName("url")
    private String url;

    public RemoteShakeFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
