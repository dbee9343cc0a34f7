package com.syvinor.shake.internal.shake.recording;

/**
 * Receives the path of the finished screen recording, or null when there is none.
 */
public interface RecordingCallback {
    void onRecordingFinished(String filePath);
}
