/*
 * Installs a process-wide uncaught exception handler as soon as it is constructed. The handler
 * archives a crash report only when the crash traces to the SDK's own package, then hands the
 * exception to whatever handler was installed before. Files left in the crashes directory are
 * uploaded by sendPendingReports, one uploader task per file.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

public class CrashReportHandler {

    private final Context context;
    private final ReportArchiver reportArchiver;

    public CrashReportHandler(Context ctx, ReportArchiver reportArchiver) {
        context = ctx;
        this.reportArchiver = reportArchiver;
        installCrashHandler();
    }

    public void sendPendingReports() {
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // sent.
        File[] pendingFiles = CrashFileHelper.getCrashesDir(context).listFiles();
        if (pendingFiles != null) {
            for (File pendingFile : pendingFiles) {
                new PendingFileUploader(pendingFile).execute();
            }
        }
    }

    private void installCrashHandler() {
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Logger.reportError("Crash", throwable);
                if (isShakeCrash(throwable)) {
                    reportArchiver.createReportArchive("Crash");
                }

                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private boolean isShakeCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        // The first SDK frame decides; an interceptor frame below the top is not counted as an SDK crash
        StackTraceElement[] elements = throwable.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            StackTraceElement element = elements[i];
            if (element.getClassName().startsWith("com.syvinor.shake")) {
                // Example: frames [app.Main.run, ...ShakeNetworkInterceptor.intercept] give i = 1
                // and return false, while the same interceptor frame at index 0 returns true.
                return !element.getClassName().contains("ShakeNetworkInterceptor") || !element.getMethodName().equals("intercept") || i == 0;
            }
        }

        // With no SDK frame at this level the cause chain is searched, and a null cause ends the
        // search with false.
        return isShakeCrash(throwable.getCause());

    }
}
