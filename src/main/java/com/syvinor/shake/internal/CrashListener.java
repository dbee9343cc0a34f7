/*
 * Callback that CrashHandler calls with the crashing thread and throwable.
 */
package com.syvinor.shake.internal;

public interface CrashListener {
    void onCrash(Thread thread, Throwable ex);
}
