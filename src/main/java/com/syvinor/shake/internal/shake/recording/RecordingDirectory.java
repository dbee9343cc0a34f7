package com.syvinor.shake.internal.shake.recording;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * One folder that screen-recording segments are written to (in-app or auto recording); passed to
 * the recording service in its intent, so it is Serializable.
 */
public class RecordingDirectory implements Serializable {
    /**
     * Only the path is stored, so only the path is serialized.
     */
    private final String path;

    public RecordingDirectory(File directory) {
        this.path = directory.getAbsolutePath();
    }

    /**
     * Deletes every file in the folder, keeping the folder.
     */
    public void clean() {
        File[] files = new File(path).listFiles();
        // listFiles gives null when the folder is missing or unreadable; then there is nothing to
        // clean.
        if (files == null) return;
        for (File file : files) {
            // A subfolder is deleted only when it is empty, and delete results are ignored.
            file.delete();
        }
    }

    /**
     * A new segment file, named by the current time.
     */
    public String getVideoPath() {
        File directory = new File(path);
        directory.mkdirs();
        // Two calls in the same millisecond return the same path.
        return new File(directory, "segment_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public File[] listFiles(FileFilter filter) {
        // Null when the folder does not exist.
        return new File(path).listFiles(filter);
    }
}
