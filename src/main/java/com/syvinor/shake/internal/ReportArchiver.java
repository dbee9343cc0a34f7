/*
 * Packs a report snapshot into a zip archive. A device info text file and a copy of the current
 * log file are written to fixed names in the cache directory. Both are then zipped into the
 * archive file that the crash file helper chooses for the report type. Because the buffer names
 * never change, each call overwrites the previous buffers.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ReportArchiver {

    private final Context context;
    private final DeviceInfo deviceInfo;

    public ReportArchiver(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    private void appendLogs(File logsFileBuffer) {
        File logFile = LogFiles.getLogFile(context);
        FileUtils.copyFile(logFile, logsFileBuffer, false);
    }

    public File createReportArchive(String type) {
        // The type string, such as Crash from the crash handler, is passed to the helper that
        // chooses the archive's path.
        File reportFile = CrashFileHelper.getCrashArchiveFile(context, type);

        File logsFileBuffer = new File(context.getCacheDir(), "logs.txt");
        File infoFileBuffer = new File(context.getCacheDir(), "info.txt");

        // Both buffers are written before zipping; writeDeviceInfo swallows its own errors, so a
        // failed write does not stop the archive attempt.
        writeDeviceInfo(infoFileBuffer);
        appendLogs(logsFileBuffer);

        try {
            String[] files = {
                    infoFileBuffer.getAbsolutePath(),
                    logsFileBuffer.getAbsolutePath()
            };
            ZipUtils.zip(files, reportFile.getAbsolutePath());
        } catch (IOException e) {
            Logger.debug("Could not not zip files");
            // A zip failure yields null instead of a file, so callers that use the result must
            // handle null.
            return null;
        }

        return reportFile;
    }

    private void writeDeviceInfo(File deviceInfoFile) {
        try {
            FileOutputStream fos = new FileOutputStream(deviceInfoFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            // Closing the writer flushes its buffered text into the file, so the stream calls
            // after it have nothing left to write.
            outputStreamWriter.append(buildDeviceInfoText());
            outputStreamWriter.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Each field goes on its own line as label, value and newline. Memory and disk figures get an
     * MB suffix with no space, so an available memory of 512 is written as Available Memory:
     * 512MB.
     */
    private StringBuilder buildDeviceInfoText() {
        StringBuilder deviceInfoText = new StringBuilder();
        deviceInfoText.append("DEVICE INFO");
        deviceInfoText.append("\n");
        deviceInfoText.append("Application ID: ");
        deviceInfoText.append(deviceInfo.getPackageName());
        deviceInfoText.append("\n");
        deviceInfoText.append("Device: ");
        deviceInfoText.append(deviceInfo.getDevice());
        deviceInfoText.append("\n");
        deviceInfoText.append("Locale: ");
        deviceInfoText.append(deviceInfo.getLocale());
        deviceInfoText.append("\n");
        deviceInfoText.append("Network type: ");
        deviceInfoText.append(deviceInfo.getNetworkType());
        deviceInfoText.append("\n");
        deviceInfoText.append("Os Version: ");
        deviceInfoText.append(deviceInfo.getOSVersion());
        deviceInfoText.append("\n");
        deviceInfoText.append("Screen Width: ");
        deviceInfoText.append(deviceInfo.getScreenWidth());
        deviceInfoText.append("\n");
        deviceInfoText.append("Screen Height: ");
        deviceInfoText.append(deviceInfo.getScreenHeight());
        deviceInfoText.append("\n");
        deviceInfoText.append("Available Memory: ");
        deviceInfoText.append(deviceInfo.getAvailableMemory());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Used Memory: ");
        deviceInfoText.append(deviceInfo.getUsedMemory());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Available Disk Space: ");
        deviceInfoText.append(deviceInfo.getAvailableDiskSpace());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Used Disk Space: ");
        deviceInfoText.append(deviceInfo.getUsedDiskSpace());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Used App Memory: ");
        deviceInfoText.append(deviceInfo.getAppUsedMemory());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");


        deviceInfoText.append("Permissions: ");
        deviceInfoText.append("\n");
        // Permissions follow their header, one per line, as the name, a space and its state.
        for (Permission permission: deviceInfo.getPermissions()) {
            deviceInfoText.append(permission.getName()).append(" ").append(permission.getState());
            deviceInfoText.append("\n");
        }

        return deviceInfoText;
    }

}
