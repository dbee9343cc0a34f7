/*
 * One frame of a crash stack: its position, whether it belongs to the application, whether it is
 * blamed, and its file, method and line. It is filled by setters after the empty constructor and
 * written with the keys below.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One stack frame of a crash.
 */
public class CrashFrame implements Serializable {
    @Expose
    @SerializedName("index")
    private int index;
    /**
     * Defaults to false, so a frame counts as non-application unless set.
     */
    @Expose
    @SerializedName("application")
    private boolean application;
    @Expose
    @SerializedName("blamed")
    private boolean blamed;
    /**
     * Starts null; a default Gson instance drops null strings from the output.
     */
    @Expose
    @SerializedName("file")
    private String file;
    @Expose
    @SerializedName("method")
    private String method;
    /**
     * The line number is kept as text, so it is written as a JSON string, not a number.
     */
    @Expose
    @SerializedName("line")
    private String line;

    public CrashFrame() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isApplication() {
        return application;
    }

    public void setApplication(boolean application) {
        this.application = application;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

}
