package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.internal.helpers.LogFileHelper;

import java.io.File;
import java.util.List;

public class LogWriter {

    private final LogFileHelper fileHelper;
    private final File logFile;

    public LogWriter(File logFile, LogFileHelper logFileHelper) {
        this.logFile = logFile;
        this.fileHelper = logFileHelper;
    }

    /**
     * Rewrites the whole file on every call. Any failure is swallowed, so logging never throws to
     * the caller.
     */
    public synchronized void writeLog(LogLevel logLevel, String message) {
        try {
            // Text to appear inline with log
            String currentTimestamp = DateUtils.currentTimestamp();
            String logLetter = logLevel.getLogLetter();
            String line = currentTimestamp + " " + logLetter + ":" + message;

            List<String> lines = fileHelper.readLines(logFile);
            lines.add(line);

            long size = 0;
            for (int i = 0; i < lines.size(); ++i) {
                String currentLine = lines.get(i);
                // getBytes() uses the platform default charset, so the size is in encoded bytes
                // rather than characters; each line is written with its newline.
                size += currentLine.getBytes().length + 1;
            }

            // drop the oldest lines until the log is below 512 KiB
            while (size >= 524288L) {
                String firstLine = lines.get(0);
                size -= firstLine.getBytes().length + 1;
                lines.remove(0);
            }

            fileHelper.clear(logFile);
            fileHelper.writeLines(lines, logFile);
        } catch (Exception ignored) {
        }
    }

}
