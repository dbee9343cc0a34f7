/*
 * Mutable holder for one screen-capture grant: whether permission was granted, whether capture may
 * run, and the result code and data intent that ScreenRecordingService hands to
 * getMediaProjection. Until set, the flags are false, the code is 0 and the intent is null.
 */
package com.syvinor.shake.internal.shake.recording;

import android.content.Intent;

public class RecordingState {

    private boolean permissionGranted;
    private boolean captureEnabled;
    private int resultCode;
    private Intent data;

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    public void setCaptureEnabled(boolean captureEnabled) {
        this.captureEnabled = captureEnabled;
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
