/*
 * Assembles a ShakeReport from live device, app and session state plus a few per-report inputs.
 * The with methods set the report type, crash threads, cluster id and report data, then build
 * copies device details, versions, metadata, the black box, optional activity history, filtered
 * attachments, the current view and the user id into a new report. The collaborators are read
 * again on every build, and the per-report inputs stay on the builder between builds.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.crash.CrashThread;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.report.ReportType;
import com.syvinor.shake.report.ShakeFile;
import com.syvinor.shake.report.ShakeReportData;

import java.util.ArrayList;
import java.util.List;

public class ShakeReportBuilder {
    private final ShakeInfo shakeInfo;
    private final DeviceInfo deviceInfo;
    private final DeviceMonitor blackBoxRecorder;
    private final ActivityHistoryBuilder activityHistory;
    private final ActivityHolder viewTracker;
    private final ReportAttachmentFilter fileFilter;
    private final UserRepository session;
    private final FeatureFlagProvider settings;
    /**
     * Optional inputs set by the with methods; they persist across build calls, so a reused
     * builder carries values from earlier reports.
     */
    private List<CrashThread> threads;
    private ReportType reportType;
    private ShakeReportData reportData;
    private String clusterId;

    public ShakeReportBuilder(FeatureFlagProvider settings,
                              ShakeInfo shakeInfo,
                              DeviceInfo deviceInfo,
                              DeviceMonitor blackBoxRecorder,
                              ActivityHistoryBuilder activityHistory,
                              ActivityHolder viewTracker,
                              ReportAttachmentFilter fileFilter,
                              UserRepository session) {
        this.settings = settings;
        this.shakeInfo = shakeInfo;
        this.deviceInfo = deviceInfo;
        this.blackBoxRecorder = blackBoxRecorder;
        this.activityHistory = activityHistory;
        this.viewTracker = viewTracker;
        this.fileFilter = fileFilter;
        this.session = session;
    }

    /**
     * Required before build, which calls getValue on reportType and throws NullPointerException
     * when it is unset.
     */
    public ShakeReportBuilder withReportType(ReportType reportType) {
        this.reportType = reportType;
        return this;
    }

    public ShakeReportBuilder withThreads(List<CrashThread> threads) {
        this.threads = threads;
        return this;
    }

    public ShakeReportBuilder withClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public ShakeReportBuilder withReportData(ShakeReportData reportData) {
        this.reportData = reportData;
        return this;
    }

    /**
     * Creates a new report on each call; device state and the reported time reflect the moment of
     * building, not when the inputs were set.
     */
    public ShakeReport build() {
        ShakeReport newReport = new ShakeReport();
        newReport.setReportType(reportType.getValue());

        newReport.setDevice(deviceInfo.getDevice());
        newReport.setOs(deviceInfo.getOS());
        newReport.setOsVersion(deviceInfo.getOSVersion());
        newReport.setBuildVersion(deviceInfo.getBuildVersion());
        newReport.setLocale(deviceInfo.getLocale());
        newReport.setTimezone(deviceInfo.getTimeZone());
        newReport.setAppVersion(deviceInfo.getAppVersion());
        newReport.setBatteryLevel(deviceInfo.getBatteryLevel());
        newReport.setBatteryStatus(deviceInfo.getBatteryStatus());
        newReport.setAvailableMemory(deviceInfo.getAvailableMemory());
        newReport.setUsedMemory(deviceInfo.getUsedMemory());
        newReport.setUsedAppMemory(deviceInfo.getAppUsedMemory());
        newReport.setUsedDiskSpace(deviceInfo.getUsedDiskSpace());
        newReport.setAvailableDiskSpace(deviceInfo.getAvailableDiskSpace());
        newReport.setOrientation(deviceInfo.getOrientation());
        newReport.setDensity(deviceInfo.getDensity());
        newReport.setScreenWidth(deviceInfo.getScreenWidth());
        newReport.setScreenHeight(deviceInfo.getScreenHeight());
        newReport.setNetworkName(deviceInfo.getSSID());
        newReport.setNetworkType(deviceInfo.getNetworkType());
        newReport.setAuthentication(deviceInfo.getAuthentication());
        newReport.setPermissions(deviceInfo.getPermissions());
        newReport.setLowPowerModeEnabled(deviceInfo.isPowerSaveModeEnabled());

        newReport.setIssueReportedTime(DateUtils.currentTimestamp());

        newReport.setShakeAppVersion(this.shakeInfo.getVersionName());
        newReport.setPlatform(shakeInfo.getPlatform());
        newReport.setMetadata(MetadataHolder.getMetadata());
        // Each report gets its own new, empty tag list.
        newReport.setTags(new ArrayList<>());
        // Null when withThreads was not called; the list is stored as given.
        newReport.setThreads(threads); // crash threads list
        newReport.setClusterId(clusterId);

        newReport.setBlackBox(blackBoxRecorder.getBlackBox());

        // When disabled, the report keeps whatever activity history a new ShakeReport starts with.
        if (this.settings.isActivityHistoryEnabled()) {
            newReport.setActivityHistory(activityHistory.buildHistory());
        }

        if (reportData != null) {
            List<ShakeFile> reportFiles = reportData.attachedFiles();
            if (reportFiles != null) {
                // Attachments keep only non-null, existing files of up to 10 MB each, and at most
                // the first 10 of those.
                newReport.setLocalFiles(this.fileFilter.prepareAttachments(reportFiles));
            }
        }

        // A null or empty activity name leaves the current view unset.
        String currentActivityName = this.viewTracker.getActivityName();
        if (!StringUtils.isNullOrEmpty(currentActivityName)) {
            newReport.setCurrentView(currentActivityName);
        }

        // With no current user the user id is left untouched; with a user whose id is empty it is
        // set to null explicitly.
        if (session.currentUser() != null) {
            String userId = session.currentUser().getUserId();
            if (!StringUtils.isNullOrEmpty(userId)) {
                newReport.setUserId(userId);
            } else {
                newReport.setUserId(null);
            }
        }

        return newReport;
    }
}
