/*
 * Answers on/off questions, reading its sources again on every call: the stored configuration,
 * ShakeStore's initialized, enabled and archived state, and fields on the Shake facade. Most
 * feature checks gate on isEnabled, and the activity-history family also gates on
 * isActivityHistoryEnabled. A few checks read the configuration alone, so they do not depend on
 * initialization, pausing or archiving. No state is held, so answers follow the store as it
 * changes.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen

/**
 * The library's switches as its parts ask for them: the report configuration ShakeStore holds,
 * the switches set on the Shake facade before start, and the service's archived flag, which turns
 * every part off (ShakeStore.isArchived, restored from preferences at start).
 */
class FeatureFlagProvider {
    /**
     * A getter, so each check reads the current configuration rather than one captured when the
     * provider was built.
     */
    private val configuration get() = ShakeStore.getConfiguration()

    fun isInitialized(): Boolean = ShakeStore.isInitialized()

    /**
     * Example: initialized and enabled but archived gives false, and every check built on
     * isEnabled turns false with it.
     */
    fun isEnabled(): Boolean = isInitialized() && ShakeStore.isShakeEnabled() && !ShakeStore.isArchived()

    fun isFeatureEnabled(): Boolean = isEnabled()

    fun isReportingDisabled(): Boolean = ShakeStore.isArchived()

    /**
     * Reads only the enabled switch, ignoring initialization and archiving.
     */
    fun isPaused(): Boolean = !ShakeStore.isShakeEnabled()

    fun getDefaultScreen(): ShakeScreen = configuration.defaultScreen

    fun isShakeEnabled(): Boolean = isEnabled()

    fun isShakeInvokingEnabled(): Boolean = isEnabled() && configuration.isInvokeShakeOnShakeDeviceEvent

    fun isReportButtonEnabled(): Boolean = isEnabled() && configuration.isShowFloatingReportButton

    fun isRightEdgePanEnabled(): Boolean = isEnabled() && configuration.isInvokeShakeOnRightEdgePan

    fun isInvokedByScreenshot(): Boolean = isEnabled() && configuration.isInvokeShakeOnScreenshot

    fun isScreenshotAllowed(): Boolean = configuration.isScreenshotIncluded

    fun shouldIncludeAttachments(): Boolean = configuration.isScreenshotIncluded

    fun isInspectEnabled(): Boolean = configuration.isEnableInspectScreen

    fun isBlackBoxEnabled(): Boolean = isEnabled() && configuration.isEnableBlackBox

    fun isActivityHistoryEnabled(): Boolean = isEnabled() && configuration.isEnableActivityHistory

    /**
     * Needs activity history plus its own switch. The network, notification and system-event
     * checks below need activity history only.
     */
    fun isConsoleLogsEnabled(): Boolean = isActivityHistoryEnabled() && configuration.isConsoleLogsEnabled

    fun isNetworkLoggingEnabled(): Boolean = isActivityHistoryEnabled()

    fun isNotificationListenerEnabled(): Boolean = isActivityHistoryEnabled()

    fun isNotificationTrackingEnabled(): Boolean = isActivityHistoryEnabled()

    fun isSystemEventTrackingEnabled(): Boolean = isActivityHistoryEnabled()

    fun isRedactionEnabled(): Boolean = configuration.isSensitiveDataRedactionEnabled

    fun isSensitiveDataRedactionEnabled(): Boolean = configuration.isSensitiveDataRedactionEnabled

    fun isScreenRecordingEnabled(): Boolean = isEnabled()

    fun isRecordingEnabled(): Boolean = isEnabled() && configuration.isAutoVideoRecording

    /**
     * True whenever isRecordingEnabled is false, including before initialization.
     */
    fun isRecordingBlocked(): Boolean = !isRecordingEnabled()

    /**
     * Depends on stored consent only, not on isEnabled.
     */
    fun isRecordingResumeEnabled(): Boolean = ShakeStore.isConsentGiven()

    /**
     * Combines runtime state with the facade's switch. The two checks after it read the facade
     * alone.
     */
    fun isCrashReportingEnabled(): Boolean = isEnabled() && Shake.crashReportingEnabled

    fun shouldShowCrashDialog(): Boolean = Shake.askForCrashDescription

    fun isPromptEnabled(): Boolean = Shake.showIntroMessage
}
