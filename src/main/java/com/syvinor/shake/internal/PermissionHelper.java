/*
 * Tracks the runtime permissions that matter to reports and drives requests for them.
 * getRequestedPermissions reads the app's declared permissions, keeps those on a fixed list of
 * sensitive ones and records whether each was granted. requestPermission records a request in a
 * process-wide map, then starts RequestPermissionActivity when the device supports runtime grants
 * and the permission is not yet held. isPermissionRequested and isPermissionAnswered read that map
 * back, and isPermissionGranted needs ShakeStore to already hold the Application.
 */
package com.syvinor.shake.internal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PermissionHelper {
    /**
     * Maps a permission name to a state string and lives only in memory for the life of the
     * process; requestPermission writes "PERMISSION_REQUESTED", and isPermissionAnswered looks for
     * "PERMISSION_REQUESTED_ANSWERED".
     */
    private static final Map<String, String> permissionStates = new HashMap<>();

    public static ArrayList<Permission> getRequestedPermissions(Context context) {
        ArrayList<Permission> permissions = new ArrayList<>();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);

            // requestedPermissions and requestedPermissionsFlags are parallel arrays, so one index
            // gives both a name and its grant bits.
            for (int index = 0; index < packageInfo.requestedPermissions.length; index++) {
                String permissionName = packageInfo.requestedPermissions[index];
                if (isRelevantPermission(permissionName)) {
                    // Grant state comes from the flags captured when the package info was read,
                    // not from a live permission check.
                    boolean granted = (packageInfo.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;

                    Permission permission = new Permission(permissionName);
                    permission.setGranted(granted);

                    permissions.add(permission);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package or no declared permissions leaving the array
            // null, is printed, and the list built so far is returned, possibly empty.
            e.printStackTrace();
        }

        return permissions;
    }

    /**
     * Exact, case-sensitive match against a fixed set of dangerous permission names; anything
     * else, custom permissions included, is dropped.
     */
    private static boolean isRelevantPermission(String permissionName) {
        switch (permissionName) {
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.RECORD_AUDIO":
            case "android.permission.CAMERA":
            case "android.permission.READ_PHONE_STATE":
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
            case "android.permission.PROCESS_OUTGOING_CALLS":
            case "android.permission.CALL_PHONE":
            case "android.permission.ANSWER_PHONE_CALLS":
            case "android.permission.READ_PHONE_NUMBERS":
            case "android.permission.USE_SIP":
            case "android.permission.BODY_SENSORS":
            case "android.permission.SEND_SMS":
            case "android.permission.READ_SMS":
            case "android.permission.RECEIVE_SMS":
            case "android.permission.RECEIVE_MMS":
            case "android.permission.RECEIVE_WAP_PUSH":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.READ_CONTACTS":
            case "android.permission.WRITE_CONTACTS":
            case "android.permission.GET_ACCOUNTS":
            case "android.permission.WRITE_CALENDAR":
            case "android.permission.READ_CALENDAR":
            case "android.permission.READ_CALL_LOG":
            case "android.permission.WRITE_CALL_LOG":
                return true;
            default:
                return false;
        }
    }

    /**
     * False both when no state is recorded and when the recorded state is anything else, such as
     * the plain "PERMISSION_REQUESTED" that requestPermission writes.
     */
    public static boolean isPermissionAnswered(String permission) {
        if (permissionStates.containsKey(permission)) {
            return "PERMISSION_REQUESTED_ANSWERED".equals(permissionStates.get(permission));
        } else {
            return false;
        }
    }

    /**
     * True once any state is stored for the name, whatever its value.
     */
    public static boolean isPermissionRequested(String permission) {
        return permissionStates.containsKey(permission);
    }

    /**
     * Takes the text after the last dot, turns underscores into spaces and lowercases it with
     * English rules, so "android.permission.READ_EXTERNAL_STORAGE" becomes "read external
     * storage". A name without dots is used whole.
     */
    public static String getPermissionLabel(String permission) {
        String[] splitName = permission.split("\\.");
        String lastItem = splitName[splitName.length - 1];

        return lastItem.replace("_", " ").toLowerCase(Locale.ENGLISH);
    }

    public static boolean isPermissionGranted(String permission) {
        Application application = ShakeStore.getApplication();
        // This needs ShakeStore to hold a non-null Application.
        return application.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void putPermissionState(String permission, String state) {
        permissionStates.put(permission, state);
    }

    public static void requestPermission(Context context, String permission) {
        // The state is recorded before any check, so isPermissionRequested reports true even when
        // no activity starts because the permission is already held or the device is older.
        PermissionHelper.putPermissionState(permission, "PERMISSION_REQUESTED");
        // Requesting permissions is possible only on Marshmallow and above
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !PermissionHelper.isPermissionGranted(permission)) {
            Intent intent = RequestPermissionActivity.createIntent(context, permission);
            context.startActivity(intent);
        }
    }
}
