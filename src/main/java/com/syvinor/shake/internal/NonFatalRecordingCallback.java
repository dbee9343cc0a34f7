/*
 * Finishes a non-fatal report once NonFatalTask has stopped recording. It takes a screenshot and
 * builds a NON_FATAL report from the task's thread, throwable and message. It then attaches the
 * recording path and stack trace and saves the report through ReportUploader, reaching every
 * collaborator through the task's CrashReporter fields.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.util.Log;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.shake.recording.RecordingCallback;
import com.syvinor.shake.report.ReportType;

import java.lang.ref.WeakReference;

class NonFatalRecordingCallback implements RecordingCallback {

    final NonFatalTask task;

    NonFatalRecordingCallback(NonFatalTask task) {
        this.task = task;
    }

    @Override
    public void onRecordingFinished(String path) {
        task.crashReporter.touchTracker.onFatalCrash();

        String lastScreenshotPath = null;

        WeakReference<Activity> activity_ref = task.crashReporter.activityHolder.getActivityRef();
        Activity activity = activity_ref.get();

        lastScreenshotPath = task.crashReporter.screenshotter.takeScreenshot(activity);

        // The task's message fills buildReport's email parameter, so it becomes the report's
        // tester email.
        ShakeReport report = task.crashReporter.buildReport(
                ReportType.NON_FATAL,
                task.thread,
                task.throwable,
                task.message
        );

        report.setLocalScreenshot(lastScreenshotPath);
        report.setLocalVideo(path);
        report.setStackTrace(Log.getStackTraceString(task.throwable));

        // Fatal reports go to CrashReportStore, but this one goes to ReportUploader.saveReport.
        task.crashReporter.reportSender.saveReport(report);

        // We can start again shake recording if starting is enabled and there
        // is opened activity
        if (!task.crashReporter.settings.isPaused()) {
            if (task.crashReporter.settings.isScreenRecordingEnabled()
                    && task.crashReporter.activityHolder.getActivityRef().get() != null)
                task.crashReporter.recorder.startRecording(false);
        }
    }
}
