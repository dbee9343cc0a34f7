/*
 * One exception within a crashed thread: an index, a blamed flag, a message, a type name and a
 * frame list, all set through setters after the empty constructor. The index and blame values are
 * whatever the caller assigns; this class does not check them against other exceptions.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One exception of a thread's cause chain, with its frames.
 */
public class CrashException implements Serializable {
    /**
     * Assigned by the caller; starts at 0.
     */
    @Expose
    @SerializedName("index")
    private int index;
    @Expose
    @SerializedName("blamed")
    private boolean blamed;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Starts null, so a default Gson instance omits "frames" until a list is set.
     */
    @Expose
    @SerializedName("frames")
    private List<CrashFrame> frames;

    public CrashException() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CrashFrame> getFrames() {
        return frames;
    }

    public void setFrames(List<CrashFrame> frames) {
        this.frames = frames;
    }

}
