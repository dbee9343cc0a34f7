/*
 * Uncaught exception handler that first lets the crash listener record the crash, then passes the
 * same thread and throwable to the handler that was the default before install, so any earlier
 * handling still follows.
 */
package com.syvinor.shake.internal;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashListener crashListener;

    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (crashListener != null) {
            crashListener.onCrash(thread, ex);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }
}
