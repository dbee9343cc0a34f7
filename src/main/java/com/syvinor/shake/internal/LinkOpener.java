package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Activity and link helpers.
 */
public final class LinkOpener {
    private LinkOpener() {
    }

    /**
     * An activity that is gone, finishing or destroyed cannot host anything.
     */
    public static boolean isActivityUnavailable(Activity activity) {
        // Null is checked first, so the later calls never see null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Touches are tracked on the host's own live activities, not on the library's screens.
     */
    public static boolean isTrackable(Activity activity) {
        // Matches the whole library package, not only the ui screens that isActivityExcluded
        // matches.
        return !isActivityUnavailable(activity) && !activity.getClass().getName().startsWith("com.syvinor.shake");
    }

    /**
     * A host activity that is live can show the library's dialogs (not the library's own screens).
     */
    public static boolean isActivityReady(Activity activity) {
        return !isActivityUnavailable(activity) && !isActivityExcluded(activity);
    }

    /**
     * The library's own screens (com.syvinor.shake.ui): invocation stays off on them.
     */
    public static boolean isActivityExcluded(Activity activity) {
        // The trailing dot limits the match to classes inside that package, not ones that only
        // share the prefix.
        return activity != null && activity.getClass().getName().startsWith("com.syvinor.shake.ui.");
    }

    /**
     * An activity that is finishing or destroyed gets no invocation.
     */
    public static boolean isActivityBlocked(Activity activity) {
        return isActivityUnavailable(activity);
    }

    /**
     * Opens a web link in the browser; nothing happens when no app can show it.
     */
    public static void openLink(Activity activity, String url) {
        try {
            // Catches any exception, including ActivityNotFoundException when no app handles the
            // link, or a null activity.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.debugWithError("Failed to open link", e);
        }
    }

    /**
     * A picker for one openable file of the given mime type (any type when empty).
     */
    public static Intent createFileIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Null is treated like empty: any type.
        intent.setType(mimeType == null || mimeType.isEmpty() ? "*/*" : mimeType);
        return intent;
    }

    /**
     * Whether this app's service of the given class is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. From Android 8.0 on, the list holds
        // only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
