package com.syvinor.shake.internal.helpers;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the video segments of a recording folder (.mp4 files).
 */
public class RecordingFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        // Folders named like .mp4 are rejected, and the match is case-sensitive, so .MP4 is not
        // accepted.
        return file.isFile() && file.getName().endsWith(".mp4");
    }
}
