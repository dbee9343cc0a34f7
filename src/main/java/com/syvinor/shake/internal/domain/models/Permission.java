/*
 * Pairs one permission name with a granted flag, written to JSON as "name" and "granted".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A permission the app requests, and whether it is granted.
 */
public class Permission implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Starts false, because the only constructor sets just the name; setGranted must be called
     * before the permission reports as granted.
     */
    @Expose
    @SerializedName("granted")
    private boolean granted;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    /**
     * "granted" or "denied".
     */
    public String getState() {
        // Derived from the flag on every call rather than stored, so it always agrees with
        // isGranted.
        return granted ? "granted" : "denied";
    }

}
