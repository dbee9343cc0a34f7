/*
 * Finds the app-private crashes folder, creating it when missing, and names crash zip archives
 * inside it from the crash id, an app id prefix and the current timestamp.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

public class CrashFileHelper {

    public static File getCrashesDir(Context context) {
        File crashesDir = new File(context.getFilesDir(), "crashes");

        crashesDir.mkdir();

        return crashesDir;
    }

    public static File getCrashArchiveFile(Context context, String crashId) {
        return new File(getCrashesDir(context), buildArchiveName(crashId));
    }

    private static String buildArchiveName(String crashId) {
        // Needs an app id of at least six characters; a shorter one makes substring throw.
        String appId = ShakeStore.getAppId().substring(0, 6);
        return "Android" + "-" + crashId + "-" + appId + "-" + DateUtils.currentTimestamp() + "-" + "SDK" + "-" + "15.2.0" + ".zip";
    }
}
