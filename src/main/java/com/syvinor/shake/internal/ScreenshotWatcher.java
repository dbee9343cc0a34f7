/*
 * Owns a ScreenshotObserver together with its background thread, and registers or unregisters it
 * on the external images URI. Construction starts the thread; startWatching and stopWatching
 * control delivery.
 */
package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

public class ScreenshotWatcher {
    private final ContentResolver resolver;
    private final ContentObserver observer;

    public ScreenshotWatcher(Context context, ContentResolver resolver, ScreenshotListener listener) {
        // One thread per watcher keeps the MediaStore queries done in onChange off the main
        // thread.
        HandlerThread handlerThreadImages = new HandlerThread("ShootWatch");
        handlerThreadImages.start();
        Handler handlerImages = new Handler(handlerThreadImages.getLooper());

        this.resolver = resolver;
        this.observer = new ScreenshotObserver(context, handlerImages, resolver, listener);
    }

    public void startWatching() {
        // Descendants are included so per-image URIs such as .../images/media/42 also notify.
        resolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                this.observer
        );
    }

    public void stopWatching() {
        resolver.unregisterContentObserver(this.observer);
    }

    public interface ScreenshotListener {
        /**
         * Receives a content URI string, not a filesystem path.
         */
        void onScreenshot(String filePath);
    }
}
