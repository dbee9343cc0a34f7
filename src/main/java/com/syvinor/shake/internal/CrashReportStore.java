/*
 * Manages the saved crash report kept in an app-private "crash" directory, which holds
 * report.object and video.mp4, together with the sendVideo preference. saveReport copies report
 * files into that directory through ReportStorage, and loadReport reads report.object back and
 * then deletes it. The file and directory methods catch their own exceptions, log them, and return
 * null or false instead of throwing.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.io.File;

public class CrashReportStore {

    private final Context context;
    private final ReportStorage reportStorage;

    public CrashReportStore(Context context, ReportStorage reportStorage) {
        this.context = context;
        this.reportStorage = reportStorage;
    }

    public void saveReport(ShakeReport report) {
        try {
            reportStorage.copyReportFiles(report, getCrashDir());
        } catch (Exception e) {
            Logger.debug("Failed to set crash report.");
        }
    }

    public void deleteCrashFile() {
        try {
            File crashFile = getCrashFile();
            if (crashFile.exists()) {
                crashFile.delete();
            }
        } catch (Exception e) {
            Logger.debugWithError("Failed to delete crash file", e);
        }
    }

    public File getRecordingFile() {
        try {
            return new File(getCrashDir(), "video.mp4");
        } catch (Exception e) {
            Logger.debugWithError("Failed to get recording file.", e);
        }
        return null;
    }

    public File getCrashDir() {
        try {
            // getDir returns the private directory for this name and creates it if needed; mkdirs
            // does nothing when the directory already exists.
            File crashDirectory = context.getDir("crash", Context.MODE_PRIVATE);
            crashDirectory.mkdirs();
            return crashDirectory;
        } catch (Exception e) {
            Logger.debugWithError("Failed to get crash dir.", e);
        }
        return null;
    }

    public File getCrashFile() {
        try {
            return new File(getCrashDir(), "report.object");
        } catch (Exception e) {
            Logger.debugWithError("Failed to get crash file.", e);
        }
        return null;
    }

    public ShakeReport loadReport() {
        ShakeReport report = null;
        try {
            report = reportStorage.loadReport(getCrashFile());
            // The file is deleted only after the load succeeds; if reading throws, the file stays
            // and hasCrashFile still reports true.
            deleteCrashFile();
        } catch (Exception e) {
            Logger.debug("Failed to set crash report.");
        }

        return report;
    }

    public boolean isVideoSendEnabled() {
        return PreferenceHelper.getBoolean(context, "sendVideo");
    }

    public boolean hasCrashFile() {
        try {
            // Any failure while resolving or checking the file is logged and treated as if there
            // were no crash file.
            return getCrashFile().exists();
        } catch (Exception e) {
            Logger.debugWithError("Failed to check crash presence.", e);
        }
        return false;
    }

    public void setVideoSendEnabled(boolean sendVideo) {
        PreferenceHelper.putBoolean(context, "sendVideo", sendVideo);
    }
}
