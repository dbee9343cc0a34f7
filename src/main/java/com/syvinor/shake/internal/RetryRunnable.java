/*
 * Runs on the retry worker thread and posts a SendRetryRunnable to ReportUploader.mainHandler
 * after retryDelay seconds. Its constants give scheduleRetry the thread name, a 5-second base
 * delay and the doubling factor.
 */
package com.syvinor.shake.internal;

class RetryRunnable implements Runnable {
    final long retryDelay;
    final String reportPath;

    final static String THREAD_NAME = "RetryWorkerThread";
    final static long DEFAULT_RETRY_DELAY_SEC = 5;
    final static long BACKOFF_MULTIPLIER = 2;

    RetryRunnable(long retryDelay, String reportPath) {
        this.retryDelay = retryDelay;
        this.reportPath = reportPath;
    }

    @Override
    public void run() {
        Logger.debug("Upload failed, retrying in " + retryDelay);
        ReportUploader.mainHandler.postDelayed(
                new SendRetryRunnable(this), retryDelay * 1000
        );
        System.out.println();
    }
}
