/*
 * Starts, resumes and stops ScreenRecordingService using two RecordingState holders for the
 * capture grant. startRecording is gated by feature flags and uses the primary state, opening the
 * permission screen with caller 0 when permission is missing. resumeRecording tries the primary
 * state, then the fallback, and otherwise asks for permission with caller 1. Launches and
 * permission requests are skipped while the service runs. stopRecording keeps a listener that
 * finishRecording fires once with the saved path.
 */
package com.syvinor.shake.internal.shake.recording;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.LinkOpener;
import com.syvinor.shake.internal.Logger;
import com.syvinor.shake.internal.ShakeStore;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

public class RecordingController {

    private final Context context;
    private final FeatureFlagProvider settings;
    private final RecordingDirectory resumeCleaner;
    private final RecordingDirectory startCleaner;
    private final RecordingState primaryState;
    private final RecordingState fallbackState;
    private RecordingCallback listener;

    /**
     * The state arguments come fallback first, then primary, which is the reverse of the field
     * order.
     */
    public RecordingController(Context context,
                               FeatureFlagProvider settings,
                               RecordingDirectory resumeCleaner,
                               RecordingDirectory startCleaner,
                               RecordingState fallbackState,
                               RecordingState primaryState) {
        this.context = context;
        this.settings = settings;
        this.resumeCleaner = resumeCleaner;
        this.startCleaner = startCleaner;
        this.fallbackState = fallbackState;
        this.primaryState = primaryState;
    }

    public void startRecording(boolean cleanRecordings) {
        if (!settings.isScreenRecordingEnabled()) return;
        if (!ShakeStore.isScreenRecordingAvailable()) return;

        if (cleanRecordings) startCleaner.clean();

        // If permission is granted but capture is disabled, nothing happens.
        if (!primaryState.isPermissionGranted()) {
            requestPermission(0);
        } else if (primaryState.isCaptureEnabled()) {
            launchService(primaryState, startCleaner);
        }
    }

    public void resumeRecording(boolean cleanRecordings) {
        // Unlike startRecording, no feature or availability check runs here; callers decide
        // whether resuming is allowed.
        if (cleanRecordings) resumeCleaner.clean();

        if (primaryState.isCaptureEnabled()) {
            launchService(primaryState, resumeCleaner);

        } else if (fallbackState.isCaptureEnabled()) {
            launchService(fallbackState, resumeCleaner);
        } else {
            requestPermission(1);
        }
    }

    public boolean isServiceRunning() {
        return LinkOpener.isServiceRunning(context, ScreenRecordingService.class);
    }

    public RecordingState getPrimaryState() {
        return primaryState;
    }

    public RecordingState getFallbackState() {
        return fallbackState;
    }

    private void launchService(RecordingState state, RecordingDirectory directory) {
        if (isServiceRunning()) return;

        try {
            Intent intent = new Intent(context, ScreenRecordingService.class);
            // These extra keys are the ones ScreenRecordingService reads in onStartCommand; the
            // directory travels as a Serializable extra.
            intent.putExtra("EXTRA_RESULT_CODE", state.getResultCode());
            intent.putExtra("EXTRA_DATA", state.getData());
            intent.putExtra("EXTRA_DIRECTORY", directory);

            // From Android O, starting a service from the background needs startForegroundService,
            // which the service answers by calling startForeground in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            Logger.debugWithError("Failed to start screen recording.", ex);
        }
    }

    private void requestPermission(int caller) {
        if (isServiceRunning()) return;

        try {
            Intent intent = RequestPermissionActivity.createIntent(context, caller);
            // NEW_TASK is required when starting an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            Logger.debugWithError("Failed to request screen recording.", ex);
        }
    }

    public void stopRecording(RecordingCallback listener) {
        // Replaces any earlier pending listener without calling it.
        this.listener = listener;

        if (isServiceRunning()) {
            Intent intent = new Intent(context, ScreenRecordingService.class);
            // The service's onDestroy saves the recording and calls finishRecording with the
            // copied path from a background thread.
            context.stopService(intent);
        } else {
            finishRecording(null);
        }
    }

    public void finishRecording(String path) {
        // Clearing the listener after the call means a second finishRecording does nothing.
        if (listener != null) {
            listener.onRecordingFinished(path);
            listener = null;
        }
    }
}
