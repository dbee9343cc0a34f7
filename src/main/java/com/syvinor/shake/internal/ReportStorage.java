/*
 * Moves a report's media and attachments into a session directory and saves the report there with
 * Java serialization. copyReportFiles copies the screenshot, the video and each attached file that
 * still exists, points the report at the copies, drops attachments whose files are gone, then
 * writes "report.object". loadReport reads such a file back. Failures on both sides are logged
 * through Logger and not thrown.
 */
package com.syvinor.shake.internal;

import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ReportStorage {

    public ReportStorage() {
    }

    /**
     * Paths are rewritten before the write, so the saved report refers to the copies in
     * sessionDir; the returned file is the target path even if the write failed.
     */
    public File copyReportFiles(ShakeReport report, File sessionDir) {
        if (!TextUtils.isEmpty(report.getLocalScreenshot())) {
            File sourceFile = new File(report.getLocalScreenshot());
            File destFile = new File(sessionDir, "screenshot.jpeg");
            FileUtils.copyFile(sourceFile, destFile, false);
            report.setLocalScreenshot(destFile.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(report.getLocalVideo())) {
            File sourceFile = new File(report.getLocalVideo());
            File destFile = new File(sessionDir, "video.mp4");
            FileUtils.copyFile(sourceFile, destFile, false);
            report.setLocalVideo(destFile.getAbsolutePath());
        }

        List<ShakeFile> sourceFiles = report.getLocalFiles();
        // The ShakeFile objects in this list are the report's own, so setFile and remove change
        // the report itself.

        for (int i = sourceFiles.size() - 1; i >= 0; i--) {
            // Walking from the end keeps remove(i) from shifting entries not yet visited: with [a,
            // b, c] and b missing, c is handled at 2, b is removed at 1, then a is handled at 0.
            ShakeFile shakeFile = sourceFiles.get(i);
            File sourceFile = shakeFile.getFile();
            String extension = FileUtils.getExtension(sourceFile);
            // The copy is named after the ShakeFile's name plus the extension FileUtils reports
            // for the source file.
            File destFile = new File(sessionDir, shakeFile.getName() + "." + extension);

            if (shakeFile.exists()) {
                FileUtils.copyFile(sourceFile, destFile, false);
                shakeFile.setFile(destFile);
            } else {
                sourceFiles.remove(i);
            }
        }

        File reportFile = new File(sessionDir, "report.object");
        writeReport(reportFile, report);

        return reportFile;
    }

    public ShakeReport loadReport(File file) {
        return readReport(file);
    }

    /**
     * Any failure is logged and can leave the file missing or only partly written.
     */
    private void writeReport(File file, ShakeReport report) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(report);
            oos.close();
            fos.close();
        } catch (Exception e) {
            Logger.debugWithError("Failed to serialize report", e);
        }
    }

    /**
     * Returns null when the file is absent, unreadable or holds an incompatible object, so callers
     * must check.
     */
    private ShakeReport readReport(File sessionFile) {
        ShakeReport report = null;
        try {
            FileInputStream fis = new FileInputStream(sessionFile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            report = (ShakeReport) ois.readObject();
            ois.close();
            fis.close();
        } catch (Exception e) {
            Logger.debugWithError("Failed to deserialize report", e);
        }
        return report;
    }

}
