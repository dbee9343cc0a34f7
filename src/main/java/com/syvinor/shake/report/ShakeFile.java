package com.syvinor.shake.report;

import java.io.File;
import java.io.Serializable;

/**
 * A file attached to a report, under the name it is sent with.
 */
public class ShakeFile implements Serializable {
    private final String name;
    /**
     * Not final: setFile can point the attachment at another file while the name it is sent under
     * stays.
     */
    private File file;

    public ShakeFile(String name, String path) {
        this.name = name;
        this.file = new File(path);
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean exists() {
        // A null file counts as missing instead of throwing, so size() is 0 for it too.
        return file != null && file.exists();
    }

    /**
     * Size in bytes; 0 when the file is missing.
     */
    public long size() {
        return exists() ? file.length() : 0L;
    }
}
