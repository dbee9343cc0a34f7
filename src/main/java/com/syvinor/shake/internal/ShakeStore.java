/*
 * Process-wide static state for the SDK. The application, keys, user and client identity and a set
 * of runtime flags are held in memory. The access token, its expiry and the last auth time are
 * stored through PreferenceHelper with the application. It also owns the single global
 * configuration, whose hooks forward changes to the invocation manager, device monitor and
 * recording controller fetched from ServiceRegistry. setApplication has to come first, since the
 * preference-backed accessors and the bundle and app ids use the application it stores.
 */
package com.syvinor.shake.internal;

import android.app.Application;
import android.os.Build;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.internal.shake.recording.RecordingController;

import java.util.concurrent.TimeUnit;

public class ShakeStore {

    private static Application application;
    private static String appKey;
    private static ShakeInfo shakeInfo;

    private static boolean bubbleVisible;
    private static boolean initialized;
    private static boolean locked;
    private static boolean autoSend;
    private static boolean screenshotEnabled;
    private static boolean consentGiven;
    private static boolean pendingUpload;
    private static boolean recording;
    private static boolean debugMode;
    /**
     * shakeEnabled is the only flag that starts true; every other boolean starts false.
     */
    private static boolean shakeEnabled = true;
    private static String userEmail;
    private static String tenantId;
    private static String userId;
    private static String clientId;
    private static String clientSecret;
    private static boolean archived;
    private static boolean registered;
    private static boolean shakeActive;
    private static String activeTicket;
    /**
     * The only configuration instance. Every hook looks up its service at call time and skips it
     * when ServiceRegistry returns null, so settings can be changed before those services exist.
     */
    private static final ShakeGlobalReportConfiguration configuration = new ShakeGlobalReportConfiguration() {
        @Override
        public void onGlobalConfigurationChanged() {
            InvocationManager invocationManager = ServiceRegistry.getInvocationManager();
            if (invocationManager != null) {
                // Both services are notified, in this order, on every global change, including one
                // from setShakeEnabled.
                invocationManager.onDestroy();
            }
            DeviceMonitor deviceMonitor = ServiceRegistry.getDeviceMonitor();
            if (deviceMonitor != null) {
                deviceMonitor.updateSampling();
            }
        }

        @Override
        public void onScreenRecordingConfigurationChanged() {
            RecordingController recordingController = ServiceRegistry.getRecordingController();
            if (recordingController != null) {
                // The setter assigns the new flag before this runs, so false stops any recording
                // and true starts one.
                if (!isAutoVideoRecording()) {
                    recordingController.stopRecording(null);
                } else {
                    recordingController.startRecording(false);
                }
            }
        }

        @Override
        public void onShakeThresholdConfigurationChanged(int threshold) {
            InvocationManager invocationManager = ServiceRegistry.getInvocationManager();
            if (invocationManager != null) {
                invocationManager.onShake(threshold);
            }
        }
    };

    public static void setShakeInfo(ShakeInfo si) {
        shakeInfo = si;
    }

    public static void setAppKey(String ak) {
        appKey = ak;
    }

    public static void setUserId(String userId) {
        ShakeStore.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserEmail() {
        return userEmail;
    }

    /**
     * Cleared by the button presenter after each long press, so a pending upload steers only the
     * next long press.
     */
    public static void setPendingUpload(boolean pu) {
        pendingUpload = pu;
    }

    public static int getExpiresIn() {
        // Expiry is kept in seconds, with 3600 passed as the fallback value.
        return PreferenceHelper.getInt(getApplication(), "expires_in", 3600);
    }

    public static long getAppLastAuthTimestamp() {
        return PreferenceHelper.getLong(getApplication(), "app_last_auth_timestamp");
    }

    /**
     * Always the same instance, so settings made through it hold for the whole process.
     */
    public static ShakeGlobalReportConfiguration getConfiguration() {
        return configuration;
    }

    public static ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    public static boolean isBubbleVisible() {
        return bubbleVisible;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static boolean isAutoSend() {
        return autoSend;
    }

    public static boolean isScreenshotEnabled() {
        return screenshotEnabled;
    }

    public static boolean isConsentGiven() {
        return consentGiven;
    }

    public static boolean isPendingUpload() {
        return pendingUpload;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static boolean isAuthenticated() {
        // The token counts as expired when the last auth time is before now minus the expiry in
        // milliseconds. With 3600 seconds and now at 10,000,000 ms, a last auth at 6,000,000 is
        // before 6,400,000 and fails, while 7,000,000 passes.
        boolean tokenExpired = getAppLastAuthTimestamp() < (System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(getExpiresIn()));
        // A missing token fails whatever the timestamp.
        return getAccessToken() != null && !tokenExpired;
    }

    public static boolean isShakeEnabled() {
        return shakeEnabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getAccessToken() {
        return PreferenceHelper.getString(getApplication(), "access_token");
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setUserEmail(String ue) {
        userEmail = ue;
    }

    public static void setConsentGiven(boolean cg) {
        consentGiven = cg;
    }

    public static String getTenantId() {
        return tenantId;
    }

    public static void setBubbleVisible(boolean bv) {
        bubbleVisible = bv;
    }

    public static void setShakeEnabled(boolean se) {
        ShakeStore.shakeEnabled = se;
        // The shake-enabled flag lives here rather than in the configuration, but it is announced
        // through the same global hook, so the invocation manager and device monitor pick it up.
        ShakeStore.configuration.onGlobalConfigurationChanged();
    }

    public static void setAutoSend(boolean as) {
        autoSend = as;
    }

    public static void setScreenshotEnabled(boolean se) {
        screenshotEnabled = se;
    }

    public static void setInitialized(boolean i) {
        initialized = i;
    }

    public static void setTenantId(String ti) {
        tenantId = ti;
    }

    public static void setRecording(boolean r) {
        recording = r;
    }

    public static void setDebugMode(boolean dm) {
        debugMode = dm;
    }

    public static void setAccessToken(String at) {
        PreferenceHelper.putString(getApplication(), "access_token", at);
    }

    public static void setAppLastAuthTimestamp(long lat) {
        // The timestamp is compared against System.currentTimeMillis, so it must be stored in
        // milliseconds.
        PreferenceHelper.putLong(getApplication(), "app_last_auth_timestamp", lat);
    }

    public static void setExpiresIn(int ei) {
        PreferenceHelper.putInt(getApplication(), "expires_in", ei);
    }

    public static void setApplication(Application application) {
        ShakeStore.application = application;
    }

    public static void setLocked(boolean locked) {
        ShakeStore.locked = locked;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        ShakeStore.clientId = clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static void setClientSecret(String clientSecret) {
        ShakeStore.clientSecret = clientSecret;
    }

    /**
     * Set when the server reports the app as archived; the SDK then stays inactive.
     */
    public static boolean isArchived() {
        return archived;
    }

    public static void setArchived(boolean archived) {
        ShakeStore.archived = archived;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void setRegistered(boolean registered) {
        ShakeStore.registered = registered;
    }

    /**
     * The host app's package name, which the backend knows the app by.
     */
    public static String getBundleId() {
        // Throws NullPointerException if setApplication has not been called yet.
        return getApplication().getPackageName();
    }

    /**
     * The id report uploads are filed under; the same as the bundle id.
     */
    public static String getAppId() {
        return getBundleId();
    }

    /**
     * Set while one of the library's flows has its screen open.
     */
    public static void setShakeActive(boolean active) {
        shakeActive = active;
    }

    /**
     * The ticket whose chat is on screen, or null.
     */
    public static void setActiveTicket(String ticketId) {
        activeTicket = ticketId;
    }

    /**
     * Screen capture (MediaProjection) needs API 21.
     */
    public static boolean isScreenRecordingAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Started, and known to the service as an app that is not archived.
     */
    public static boolean isShakeSdkReady() {
        // All three conditions must hold, so an app marked archived stays not ready even after it
        // is initialized and registered.
        return initialized && registered && !archived;
    }
}
