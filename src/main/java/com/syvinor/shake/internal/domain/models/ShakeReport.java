/*
 * Gathers everything that makes up one report in a single mutable bean. That covers device and app
 * state, the black box and activity history, crash threads and trace, the user's title, email,
 * tags and metadata, and both remote and local copies of attachments. Each setter stores its
 * argument and each getter returns it, with no checks or copies, so callers share the very objects
 * the report holds. The JSON keys come from @SerializedName. isCrashReport reads reportType
 * through ReportType.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syvinor.shake.internal.domain.models.crash.CrashThread;
import com.syvinor.shake.report.ReportType;
import com.syvinor.shake.report.ShakeFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bug or crash report: device data, black box, activity history, metadata and its files. The local paths and userReported stay on the device; every other field is sent.
 */
public class ShakeReport implements Serializable {
    /**
     * Kept as a string, not as a ReportType value. isCrashReport passes this text to
     * ReportType.isCrashReport, so it must be in a form that method recognizes.
     */
    @Expose
    @SerializedName("report_type")
    private String reportType;
    /**
     * Stored as given; no length or emptiness check happens here.
     */
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Stored as given; this class does not validate the address.
     */
    @Expose
    @SerializedName("tester_email")
    private String testerEmail;
    @Expose
    @SerializedName("feedback_type")
    private String feedbackType;
    /**
     * Starts as an empty list, so getTags returns null only after setTags(null). Gson keeps this
     * default when the JSON has no "tags" key, because it can run the no-arg constructor.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @Expose
    @SerializedName("device")
    private String device;
    @Expose
    @SerializedName("os")
    private String os;
    @Expose
    @SerializedName("os_version")
    private String osVersion;
    @Expose
    @SerializedName("build_version")
    private String buildVersion;
    @Expose
    @SerializedName("locale")
    private String locale;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    /**
     * Number fields default to 0 and booleans to false, and they are always written. Reference
     * fields left null are dropped by a default Gson instance.
     */
    @Expose
    @SerializedName("battery_level")
    private float batteryLevel;
    @Expose
    @SerializedName("battery_status")
    private String batteryStatus;
    /**
     * These are doubles, the same type that DeviceInfo's memory getters return. The disk fields
     * below are floats, matching DeviceInfo's disk getters.
     */
    @Expose
    @SerializedName("available_memory")
    private double availableMemory;
    @Expose
    @SerializedName("used_memory")
    private double usedMemory;
    @Expose
    @SerializedName("used_app_memory")
    private double usedAppMemory;
    @Expose
    @SerializedName("used_disk_space")
    private float usedDiskSpace;
    @Expose
    @SerializedName("available_disk_space")
    private float availableDiskSpace;
    @Expose
    @SerializedName("orientation")
    private String orientation;
    /**
     * Density and screen size are strings, so they are written as JSON strings, not numbers.
     */
    @Expose
    @SerializedName("density")
    private String density;
    @Expose
    @SerializedName("screen_width")
    private String screenWidth;
    @Expose
    @SerializedName("screen_height")
    private String screenHeight;
    @Expose
    @SerializedName("network_name")
    private String networkName;
    @Expose
    @SerializedName("network_type")
    private String networkType;
    /**
     * Free text; this class sets no allowed values.
     */
    @Expose
    @SerializedName("authentication")
    private String authentication;
    /**
     * Unlike tags, this starts null, so callers must check before iterating until setPermissions
     * has run.
     */
    @Expose
    @SerializedName("permissions")
    private List<Permission> permissions;
    @Expose
    @SerializedName("low_power_mode_enabled")
    private boolean lowPowerModeEnabled;
    /**
     * A time kept as text; no format is enforced here.
     */
    @Expose
    @SerializedName("issue_reported_time")
    private String issueReportedTime;
    @Expose
    @SerializedName("shake_app_version")
    private String shakeAppVersion;
    @Expose
    @SerializedName("platform")
    private String platform;
    /**
     * Starts null, so a default Gson instance omits the "metadata" key until a map is set.
     */
    @Expose
    @SerializedName("metadata")
    private Map<String, String> metadata;
    /**
     * Starts null; threads, clusterId and stackTrace are only stored and returned here, never
     * built.
     */
    @Expose
    @SerializedName("threads")
    private List<CrashThread> threads;
    @Expose
    @SerializedName("cluster_id")
    private String clusterId;
    @Expose
    @SerializedName("stack_trace")
    private String stackTrace;
    @Expose
    @SerializedName("black_box")
    private BlackBox blackBox;
    @Expose
    @SerializedName("activity_history")
    private ActivityHistory activityHistory;
    @Expose
    @SerializedName("current_view")
    private String currentView;
    /**
     * The Java name and the JSON key differ: userId is written as "app_user_id", so a search for
     * one will not find the other.
     */
    @Expose
    @SerializedName("app_user_id")
    private String userId;
    /**
     * The remote and local screenshot and video are separate fields, so setting one never changes
     * the other. The remote ones are written as "screenshot_url" and "video_url".
     */
    @Expose
    @SerializedName("screenshot_url")
    private String remoteScreenshot;
    @Expose
    @SerializedName("video_url")
    private String remoteVideo;
    /**
     * Starts as an empty list, like tags.
     */
    @Expose
    @SerializedName("files")
    private List<RemoteShakeFile> remoteFiles = new ArrayList<>();
    private String localScreenshot;
    private String localVideo;
    private List<ShakeFile> localFiles = new ArrayList<>();
    /**
     * False by default; only setUserReported changes it.
     */
    private boolean userReported;

    /**
     * Leaves every field at its default: a fresh report has three empty lists (tags, remoteFiles,
     * localFiles), and all other references are null.
     */
    public ShakeReport() {
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTesterEmail() {
        return testerEmail;
    }

    public void setTesterEmail(String testerEmail) {
        this.testerEmail = testerEmail;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Returns the live list, so adding to it changes the report directly.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Replaces the list reference without copying; after setTags(null), getTags returns null.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public double getAvailableMemory() {
        return availableMemory;
    }

    public void setAvailableMemory(double availableMemory) {
        this.availableMemory = availableMemory;
    }

    public double getUsedMemory() {
        return usedMemory;
    }

    public void setUsedMemory(double usedMemory) {
        this.usedMemory = usedMemory;
    }

    public double getUsedAppMemory() {
        return usedAppMemory;
    }

    public void setUsedAppMemory(double usedAppMemory) {
        this.usedAppMemory = usedAppMemory;
    }

    public float getUsedDiskSpace() {
        return usedDiskSpace;
    }

    public void setUsedDiskSpace(float usedDiskSpace) {
        this.usedDiskSpace = usedDiskSpace;
    }

    public float getAvailableDiskSpace() {
        return availableDiskSpace;
    }

    public void setAvailableDiskSpace(float availableDiskSpace) {
        this.availableDiskSpace = availableDiskSpace;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    /**
     * Returns null until setPermissions has been called.
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public boolean isLowPowerModeEnabled() {
        return lowPowerModeEnabled;
    }

    public void setLowPowerModeEnabled(boolean lowPowerModeEnabled) {
        this.lowPowerModeEnabled = lowPowerModeEnabled;
    }

    public String getIssueReportedTime() {
        return issueReportedTime;
    }

    public void setIssueReportedTime(String issueReportedTime) {
        this.issueReportedTime = issueReportedTime;
    }

    public String getShakeAppVersion() {
        return shakeAppVersion;
    }

    public void setShakeAppVersion(String shakeAppVersion) {
        this.shakeAppVersion = shakeAppVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public List<CrashThread> getThreads() {
        return threads;
    }

    public void setThreads(List<CrashThread> threads) {
        this.threads = threads;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public BlackBox getBlackBox() {
        return blackBox;
    }

    public void setBlackBox(BlackBox blackBox) {
        this.blackBox = blackBox;
    }

    public ActivityHistory getActivityHistory() {
        return activityHistory;
    }

    public void setActivityHistory(ActivityHistory activityHistory) {
        this.activityHistory = activityHistory;
    }

    public String getCurrentView() {
        return currentView;
    }

    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemoteScreenshot() {
        return remoteScreenshot;
    }

    public void setRemoteScreenshot(String remoteScreenshot) {
        this.remoteScreenshot = remoteScreenshot;
    }

    public String getRemoteVideo() {
        return remoteVideo;
    }

    public void setRemoteVideo(String remoteVideo) {
        this.remoteVideo = remoteVideo;
    }

    /**
     * Returns the live list, as getTags does.
     */
    public List<RemoteShakeFile> getRemoteFiles() {
        return remoteFiles;
    }

    public void setRemoteFiles(List<RemoteShakeFile> remoteFiles) {
        this.remoteFiles = remoteFiles;
    }

    public String getLocalScreenshot() {
        return localScreenshot;
    }

    public void setLocalScreenshot(String localScreenshot) {
        this.localScreenshot = localScreenshot;
    }

    public String getLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(String localVideo) {
        this.localVideo = localVideo;
    }

    /**
     * Returns the live list; the ShakeFile objects in it are shared with the caller.
     */
    public List<ShakeFile> getLocalFiles() {
        return localFiles;
    }

    public void setLocalFiles(List<ShakeFile> localFiles) {
        this.localFiles = localFiles;
    }

    public boolean isUserReported() {
        return userReported;
    }

    public void setUserReported(boolean userReported) {
        this.userReported = userReported;
    }

    /**
     * True for fatal and non-fatal crash reports, which go to the crash-reporting endpoint.
     */
    public boolean isCrashReport() {
        // The answer depends only on the current reportType string, so it changes if setReportType
        // is called later.
        return ReportType.isCrashReport(reportType);
    }

}
