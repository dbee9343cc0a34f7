/*
 * Runs on the main handler after the delay, starts a RetrySendTask with the stored path and delay,
 * then quits ReportUploader.retryThread.
 */
package com.syvinor.shake.internal;

class SendRetryRunnable implements Runnable {
    final RetryRunnable outer;

    SendRetryRunnable(RetryRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        new ReportUploader.RetrySendTask(outer.reportPath, outer.retryDelay).execute();
        ReportUploader.retryThread.quit();
    }
}
