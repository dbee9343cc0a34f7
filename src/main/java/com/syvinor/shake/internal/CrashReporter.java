/*
 * Coordinates crash reporting. The constructor registers this object as CrashHandler's listener,
 * and install places that handler in front of the previous default handler, so an uncaught
 * exception reaches reportFatal on the thread that threw. reportFatal builds a FATAL report
 * synchronously and stores it through CrashReportStore. reportNonFatal queues a NonFatalTask,
 * which stops recording and builds the NON_FATAL report in a callback; the package-private fields
 * are read by that callback.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.crash.CrashData;
import com.syvinor.shake.internal.helpers.LifecycleCallbacks;
import com.syvinor.shake.internal.shake.recording.RecordingController;
import com.syvinor.shake.report.ReportType;

import java.lang.ref.WeakReference;

public class CrashReporter implements CrashListener {

    private final Application application;
    final ActivityHolder activityHolder;
    final FeatureFlagProvider settings;
    final TouchTracker touchTracker;
    private final CrashHandler exceptionHandler;
    private final CrashDataBuilder crashDataBuilder;
    private final CrashReportStore crashStore;
    private final ShakeReportBuilder reportBuilder;
    final ScreenshotCapture screenshotter;
    final ReportUploader reportSender;
    private final LifecycleCallbacks lifecycleCallbacks;
    final RecordingController recorder;

    public CrashReporter(
            Application application,
            ActivityHolder activityHolder,
            FeatureFlagProvider settings,
            TouchTracker touchTracker,
            ScreenshotCapture screenshotter,
            ShakeReportBuilder reportBuilder,
            ReportUploader reportSender,
            CrashHandler exceptionHandler,
            CrashDataBuilder crashDataBuilder,
            CrashReportStore crashStore,
            SavedCrashReportHandler lifecycleCallbacks,
            RecordingController recorder
    ) {
        this.application = application;
        this.activityHolder = activityHolder;
        this.settings = settings;
        this.touchTracker = touchTracker;
        this.screenshotter = screenshotter;
        this.reportBuilder = reportBuilder;
        this.reportSender = reportSender;
        this.exceptionHandler = exceptionHandler;
        this.crashDataBuilder = crashDataBuilder;
        this.crashStore = crashStore;
        this.lifecycleCallbacks = lifecycleCallbacks;
        this.recorder = recorder;

        // Wiring the listener here means it is already in place whenever install runs.
        exceptionHandler.setCrashListener(this);
    }

    public void registerLifecycle() {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void install() {
        // The previous handler is saved first, so CrashHandler can forward to it after reporting.
        final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        exceptionHandler.setDefaultHandler(defaultExceptionHandler);
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    public void reportNonFatal(Throwable ex, String userEmail) {
        if (ex == null) {
            return;
        }

        try {
            // While paused, non-fatal reports are dropped before the crash-reporting flag is read.
            if (settings.isPaused()) {
                return;
            }

            if (settings.isCrashReportingEnabled()) {
                reportNonFatalInBackground(ex, userEmail);
            }
        } catch (Exception e) {
            Logger.debugWithError("Failed to handle non fatal crash", e);
        }
    }

    @Override
    public void onCrash(Thread thread, Throwable ex) {
        // The thread argument is not used; reportFatal uses Thread.currentThread(), which inside
        // an uncaught exception handler is the thread that threw.
        reportFatal(ex, null);
    }

    public void reportFatal(Throwable ex, String userEmail) {
        if (ex == null) {
            return;
        }

        try {
            if (settings.isCrashReportingEnabled()) {
                touchTracker.onFatalCrash();

                WeakReference<Activity> activityRef = activityHolder.getActivityRef();
                Activity activity = activityRef.get();

                // The holder may no longer reference an activity, so activity can be null here.
                String lastScreenshotPath = screenshotter.takeScreenshot(activity);

                ShakeReport report = buildReport(
                        ReportType.FATAL,
                        Thread.currentThread(),
                        ex,
                        userEmail
                );

                report.setLocalScreenshot(lastScreenshotPath);
                // Fatal reports get an empty video path; the sendVideo preference records the
                // video state separately.
                report.setLocalVideo("");
                // We set stack trace for all fatal crashes
                report.setStackTrace(Log.getStackTraceString(ex));

                crashStore.saveReport(report);
                // Persists whether the recording service was running at crash time.
                crashStore.setVideoSendEnabled(recorder.isServiceRunning());
            }
        } catch (Exception e) {
            // Catching everything keeps a reporting failure from stopping CrashHandler, which
            // still forwards the crash to the previous handler.
            Logger.debugWithError("Failed to report fatal crash", e);
        }
    }

    /**
     * Shared by the fatal and non-fatal paths; the email, possibly null, is set after the build.
     */
    final ShakeReport buildReport(ReportType reportType, Thread thread, Throwable ex, String userEmail) {
        CrashData crashData = crashDataBuilder.buildCrashData(thread, ex);

        ShakeReport report = reportBuilder
                .withReportType(reportType)
                .withThreads(crashData.getThreads())
                .build();
        report.setTesterEmail(userEmail);
        return report;
    }

    private void reportNonFatalInBackground(Throwable ex, String userEmail) {
        // The static AsyncTask.execute runs tasks on the serial executor, so non-fatal reports are
        // handled one at a time in submission order.
        AsyncTask.execute(new NonFatalTask(this, ex, userEmail));
    }
}
