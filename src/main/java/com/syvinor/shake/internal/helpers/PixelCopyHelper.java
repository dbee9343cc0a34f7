/*
 * Copies a SurfaceView or Window into a Bitmap and blocks until PixelCopy reports back. Each
 * request's callback runs on one handler thread shared by all instances. The caller waits on this
 * object's monitor for at most 250 ms, and onPixelCopyFinished stores the result code and wakes
 * it.
 */
package com.syvinor.shake.internal.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.Window;

import com.syvinor.shake.internal.Logger;

public class PixelCopyHelper implements PixelCopy.OnPixelCopyFinishedListener {

    /**
     * Stays -1 until a first copy finishes on this instance.
     */
    private int result = -1;
    private static final Handler handler;

    private static final int TIMEOUT_WAITING_FOR_RESULT_MS = 250;

    static {
        HandlerThread thread = new HandlerThread("PixelCopyHelper");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public int copySurface(SurfaceView surface, Bitmap copyTarget) {
        // The request is made while holding the monitor, and the callback needs that monitor to
        // notify, so the notify cannot fire before wait has started.
        synchronized (this) {
            PixelCopy.request(surface, copyTarget, this, handler);
            return awaitResult();
        }
    }

    /**
     * Stores the copy result and wakes up the thread waiting for it.
     */
    @Override
    public void onPixelCopyFinished(int result) {
        synchronized (this) {
            this.result = result;
            notify();
        }
    }

    public int copyWindow(Window window, Bitmap copyTarget) {
        synchronized (this) {
            PixelCopy.request(window, copyTarget, this, handler);
            return awaitResult();
        }
    }

    private int awaitResult() {
        try {
            wait(TIMEOUT_WAITING_FOR_RESULT_MS);
        } catch (InterruptedException ignore) {
            Logger.debug("PixelCopy request didn't complete within " + TIMEOUT_WAITING_FOR_RESULT_MS + "ms");
        }
        return result;
    }
}
