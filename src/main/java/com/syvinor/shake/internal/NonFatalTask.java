/*
 * Runnable that CrashReporter queues for a non-fatal report; running it asks the recorder to stop,
 * and NonFatalRecordingCallback builds the report.
 */
package com.syvinor.shake.internal;

class NonFatalTask implements Runnable {

    final CrashReporter crashReporter;
    final Throwable throwable;
    final String message;
    /** The thread that reported it (the task runs on a worker). */
    final Thread thread = Thread.currentThread();

    NonFatalTask(CrashReporter crashReporter, Throwable throwable, String message) {
        this.crashReporter = crashReporter;
        this.throwable = throwable;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // The report is built only when the recorder calls back; an exception from
            // stopRecording is logged, not rethrown.
            crashReporter.recorder.stopRecording(new NonFatalRecordingCallback(this));
        } catch (Exception e) {
            Logger.debugWithError("Failed to save non fatal crash", e);
        }
    }
}
