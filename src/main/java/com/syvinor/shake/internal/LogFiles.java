/*
 * Builds the path logs/logs.txt inside the app's internal files directory, creating the logs
 * folder whenever a path is requested.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

public class LogFiles {

    public static File getLogFile(Context context) {
        File logsDir = getLogsDir(context);
        return new File(logsDir, "logs.txt");
    }

    public static File getLogsDir(Context context) {
        // mkdir creates only the logs level, which works because getFilesDir returns an existing
        // directory. Its false result, for a folder that already exists or a failure, is ignored.
        File logsDir = new File(context.getFilesDir(), "logs");
        //noinspection ResultOfMethodCallIgnored
        logsDir.mkdir();
        return logsDir;
    }

}
