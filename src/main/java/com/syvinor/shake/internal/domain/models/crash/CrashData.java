/*
 * Wraps the CrashThread list for one crash, so it is written as a JSON object with a "threads"
 * key. The list is stored as passed, without copying.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * All threads collected for a crash.
 */
public class CrashData implements Serializable {
    @Expose
    @SerializedName("threads")
    private List<CrashThread> threads;

    public CrashData(List<CrashThread> threads) {
        this.threads = threads;
    }

    public List<CrashThread> getThreads() {
        return threads;
    }

    public void setThreads(List<CrashThread> threads) {
        this.threads = threads;
    }

}
