/*
 * One thread of a crash report: its name, whether it is blamed, and its chain of CrashException
 * entries. CrashData and ShakeReport each hold lists of these.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A thread at the time of a crash; the crashing thread is blamed.
 */
public class CrashThread implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * False by default, so the blamed thread must be marked with setBlamed.
     */
    @Expose
    @SerializedName("blamed")
    private boolean blamed;
    /**
     * Starts null until setExceptions is called.
     */
    @Expose
    @SerializedName("exceptions")
    private List<CrashException> exceptions;

    public CrashThread() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public List<CrashException> getExceptions() {
        return exceptions;
    }

    public void setExceptions(List<CrashException> exceptions) {
        this.exceptions = exceptions;
    }

}
