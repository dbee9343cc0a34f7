/*
 * Token reply read by Gson from access_token and expires_in.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 token response.
 */
public class Auth {
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    /**
     * An int that stays 0 when the reply lacks expires_in, since the no-argument constructor sets
     * nothing.
     */
    @Expose
    @SerializedName("expires_in")
    private int expiresIn;

    public Auth() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

}
