/*
 * Reacts to MediaStore image changes by checking whether the newest matching image is a screenshot
 * and, if so, passing its content URI to a listener. onChange runs on the handler passed in,
 * accepts only external image URIs and requires READ_EXTERNAL_STORAGE. handleNewImage then queries
 * the changed URI, builds the image's content URI from its id and tests the display file name. The
 * listener is called on the main thread.
 */
package com.syvinor.shake.internal;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

public class ScreenshotObserver extends ContentObserver {
    private final Context context;
    private final ScreenshotWatcher.ScreenshotListener listener;
    private final ContentResolver resolver;
    /**
     * Prefix that a change URI must start with to be handled.
     */
    private final static String externalImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    private final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.ImageColumns._ID
    };

    public ScreenshotObserver(Context context, Handler handler, ContentResolver resolver, ScreenshotWatcher.ScreenshotListener listener) {
        super(handler);
        this.context = context;
        this.resolver = resolver;
        this.listener = listener;
    }

    private boolean matchesImageUri(Uri uri) {
        // The base URI is used as a regular expression followed by ".*", so any URI that starts
        // with it matches.
        return uri.toString().matches(externalImagesUri + ".*");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (!matchesImageUri(uri) || (!PermissionHelper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            return;
        }

        handleNewImage(uri);
    }

    private void handleNewImage(Uri uri) {
        // Newest row first by DATE_ADDED, so a collection-level URI still yields the latest image;
        // try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) return;

            int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            if (idColumn < 0) return;

            long id = cursor.getLong(idColumn);
            Uri imageUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + id);

            // A null name becomes an empty string, which never counts as a screenshot.
            String path = FileUtils.getFileName(context, imageUri);
            if (isScreenshot(path == null ? "" : path)) {
                // onChange runs on the observer's handler thread, so the listener call is moved to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScreenshot(imageUri.toString());
                    }
                });
            }
        }
    }

    private boolean isScreenshot(String path) {
        // Case-insensitive substring test using the default locale, so "Screenshot_01.png"
        // matches.
        String lowercasePath = path.toLowerCase();
        return lowercasePath.contains("screenshot");
    }
}
