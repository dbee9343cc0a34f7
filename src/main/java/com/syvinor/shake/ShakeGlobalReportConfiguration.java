/*
 * Holds the SDK's report and invocation settings in plain fields with defaults, and lets a
 * subclass react when they change. Each setter stores its value first and then calls one of three
 * abstract hooks, so a hook that reads the getters already sees the new value. Most setters call
 * onGlobalConfigurationChanged. Auto video recording calls onScreenRecordingConfigurationChanged,
 * and the shake threshold calls onShakeThresholdConfigurationChanged with the new number. The
 * default screen, feedback type list and screenshot flag are stored without any hook, so a change
 * to them only shows where the getters are read later.
 */
package com.syvinor.shake;

import com.syvinor.shake.internal.EmailValidator;
import com.syvinor.shake.internal.FeedbackTypeDefaults;
import com.syvinor.shake.report.FeedbackType;

import java.util.ArrayList;
import java.util.List;

/**
 * Global report configuration; subclasses are notified when settings change.
 */
public abstract class ShakeGlobalReportConfiguration {

    private boolean showFloatingReportButton = false;
    private boolean invokeShakeOnShakeDeviceEvent = true;
    private boolean invokeShakeOnScreenshot = false;
    private boolean invokeShakeOnRightEdgePan = false;
    private boolean screenshotIncluded = true;
    /**
     * Default sensitivity passed to the shake hook; the setter accepts any int, including zero or
     * negative values, with no range check.
     */
    private int shakingThreshold = 600;

    // capture
    private boolean enableBlackBox = true;
    private boolean enableActivityHistory = true;
    private boolean enableInspectScreen = true;
    private boolean autoVideoRecording = false;

    //report
    private boolean enableEmailField = true;
    private String email = "";
    private boolean feedbackTypeEnabled = true;
    /**
     * Starts empty, which makes getFeedbackTypes fall back to the built-in defaults until a
     * non-empty list is set.
     */
    private List<FeedbackType> feedbackTypes = new ArrayList<>();
    private boolean enableSensitiveDataRedaction = true;

    // console log
    private boolean enableConsoleLogs = true;

    private ShakeScreen defaultScreen = ShakeScreen.NEW;

    public ShakeScreen getDefaultScreen() {
        return defaultScreen;
    }

    public String getEmailField() {
        return email;
    }

    public List<FeedbackType> getFeedbackTypes() {
        // A null or empty list counts as unset, and each fallback call returns a newly built
        // default list. A set list is returned as the same reference the caller passed in.
        if (feedbackTypes != null && !feedbackTypes.isEmpty()) {
            return feedbackTypes;
        }
        return FeedbackTypeDefaults.defaults();
    }

    public int getShakingThreshold() {
        return shakingThreshold;
    }

    public boolean isAutoVideoRecording() {
        return autoVideoRecording;
    }

    public boolean isConsoleLogsEnabled() {
        return enableConsoleLogs;
    }

    public boolean isEnableActivityHistory() {
        return enableActivityHistory;
    }

    public boolean isEnableBlackBox() {
        return enableBlackBox;
    }

    public boolean isEnableEmailField() {
        return enableEmailField;
    }

    public boolean isEnableInspectScreen() {
        return enableInspectScreen;
    }

    public boolean isFeedbackTypeEnabled() {
        return feedbackTypeEnabled;
    }

    public boolean isInvokeShakeOnRightEdgePan() {
        return invokeShakeOnRightEdgePan;
    }

    public boolean isInvokeShakeOnScreenshot() {
        return invokeShakeOnScreenshot;
    }

    public boolean isInvokeShakeOnShakeDeviceEvent() {
        return invokeShakeOnShakeDeviceEvent;
    }

    public boolean isScreenshotIncluded() {
        return screenshotIncluded;
    }

    public boolean isSensitiveDataRedactionEnabled() {
        return enableSensitiveDataRedaction;
    }

    public boolean isShowFloatingReportButton() {
        return showFloatingReportButton;
    }

    public void setAutoVideoRecording(boolean autoVideoRecording) {
        this.autoVideoRecording = autoVideoRecording;
        // Assigned before the hook so the recording hook can read isAutoVideoRecording and start
        // or stop recording to match.
        onScreenRecordingConfigurationChanged();
    }

    public void setConsoleLogsEnabled(boolean enable) {
        this.enableConsoleLogs = enable;
        onGlobalConfigurationChanged();
    }

    public void setDefaultScreen(ShakeScreen defaultScreen) {
        this.defaultScreen = defaultScreen;
    }

    public void setEmailField(String email) {
        // Any address the validator rejects is stored as an empty string rather than kept, and the
        // hook still fires, so a bad address ends the same way as clearing the field.
        if (!EmailValidator.isValidEmail(email)) {
            email = "";
        }
        this.email = email;
        onGlobalConfigurationChanged();
    }

    public void setEnableActivityHistory(boolean enableActivityHistory) {
        this.enableActivityHistory = enableActivityHistory;
        onGlobalConfigurationChanged();
    }

    public void setEnableBlackBox(boolean enable) {
        this.enableBlackBox = enable;
        onGlobalConfigurationChanged();
    }

    public void setEnableEmailField(boolean enableEmailField) {
        this.enableEmailField = enableEmailField;
        onGlobalConfigurationChanged();
    }

    public void setEnableInspectScreen(boolean enableInspectScreen) {
        this.enableInspectScreen = enableInspectScreen;
        onGlobalConfigurationChanged();
    }

    public void setFeedbackTypeEnabled(boolean feedbackTypeEnabled) {
        // Unlike the other setters, this one only notifies when the value really changes; setting
        // the current value again fires no hook.
        if (this.feedbackTypeEnabled != feedbackTypeEnabled) {
            this.feedbackTypeEnabled = feedbackTypeEnabled;
            onGlobalConfigurationChanged();
        }
    }

    public void setFeedbackTypes(List<FeedbackType> feedbackTypes) {
        // Stores the list reference itself, so later edits by the caller show up in
        // getFeedbackTypes; passing null or an empty list brings back the defaults.
        this.feedbackTypes = feedbackTypes;
    }

    public void setInvokeShakeOnRightEdgePan(boolean invokeShakeOnRightEdgePan) {
        this.invokeShakeOnRightEdgePan = invokeShakeOnRightEdgePan;
        onGlobalConfigurationChanged();
    }

    public void setInvokeShakeOnScreenshot(boolean invokeShakeOnScreenshot) {
        this.invokeShakeOnScreenshot = invokeShakeOnScreenshot;
        onGlobalConfigurationChanged();
    }

    public void setInvokeShakeOnShakeDeviceEvent(boolean invokeShakeOnShakeDeviceEvent) {
        this.invokeShakeOnShakeDeviceEvent = invokeShakeOnShakeDeviceEvent;
        onGlobalConfigurationChanged();
    }

    public void setScreenshotIncluded(boolean screenshotIncluded) {
        this.screenshotIncluded = screenshotIncluded;
    }

    public void setSensitiveDataRedactionEnabled(boolean enableSensitiveDataRedaction) {
        this.enableSensitiveDataRedaction = enableSensitiveDataRedaction;
        onGlobalConfigurationChanged();
    }

    /**
     * The hook receives the new value directly and fires even when it equals the old one.
     */
    public void setShakingThreshold(int shakingThreshold) {
        this.shakingThreshold = shakingThreshold;
        onShakeThresholdConfigurationChanged(shakingThreshold);
    }

    public void setShowFloatingReportButton(boolean showFloatingReportButton) {
        this.showFloatingReportButton = showFloatingReportButton;
        onGlobalConfigurationChanged();
    }

    /**
     * Called after most setters here, and also invoked from outside this class by
     * ShakeStore.setShakeEnabled.
     */
    public abstract void onGlobalConfigurationChanged();

    public abstract void onScreenRecordingConfigurationChanged();

    public abstract void onShakeThresholdConfigurationChanged(int shakingThreshold);
}
