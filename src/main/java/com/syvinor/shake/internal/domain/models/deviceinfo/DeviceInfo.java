/*
 * Answers each question about the device by asking Android at call time, with no caching, so two
 * calls can return different values. Each system-service lookup sits in a try/catch. The private
 * helpers for package info, the battery intent and memory info return null on failure, and the
 * public getters turn that null into "", 0 or a fixed fallback string. Byte counts are divided by
 * the MB constant, and only one context is kept.
 */
package com.syvinor.shake.internal.domain.models.deviceinfo;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.syvinor.shake.internal.PermissionHelper;
import com.syvinor.shake.internal.domain.models.Permission;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the device's current state each time a getter is called. Memory and disk sizes are in MB;
 * "available" means the total size, so used / available gives the share in use. Any read that
 * fails gives an empty or zero value instead of throwing.
 */
public class DeviceInfo {
    /**
     * 1048576 bytes; for example, 3221225472 bytes / MB gives 3072.0.
     */
    private static final double MB = 1024.0 * 1024.0;

    private final Context context;

    public DeviceInfo(Context context) {
        // Keeps the application context when there is one, so a long-held DeviceInfo does not keep
        // an Activity alive; otherwise it keeps the context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getDevice() {
        // Manufacturer and model joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOS() {
        return "Android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getBuildVersion() {
        PackageInfo info = getPackageInfo();
        // Empty when the package lookup failed.
        if (info == null) return "";
        // From API 28 the long version code is used, whose upper 32 bits also carry the major
        // version. Older devices read the deprecated int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return String.valueOf(info.getLongVersionCode());
        }
        return String.valueOf(info.versionCode);
    }

    public String getAppVersion() {
        PackageInfo info = getPackageInfo();
        // versionName can be null, and a failed lookup gives a null info; both cases return "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getLocale() {
        // In Locale.toString form, with an underscore, such as "en_US".
        return Locale.getDefault().toString();
    }

    public String getTimeZone() {
        // A zone ID such as "Europe/Berlin".
        return TimeZone.getDefault().getID();
    }

    /**
     * Battery charge in percent, 0 when unknown.
     */
    public float getBatteryLevel() {
        Intent battery = getBatteryIntent();
        if (battery == null) return 0f;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras come back as -1. Requiring a positive scale also guards the division
        // below.
        if (level < 0 || scale <= 0) return 0f;
        // For example, level 45 with scale 50 gives 90.0, and level 87 with scale 100 gives 87.0.
        return level * 100f / scale;
    }

    /**
     * "charging", "full", "discharging", "not charging" or "unknown".
     */
    public String getBatteryStatus() {
        Intent battery = getBatteryIntent();
        // With no intent the status is -1, which falls through to the default branch.
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "not charging";
            default:
                return "unknown";
        }
    }

    public boolean isPowerSaveModeEnabled() {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A missing service gives false, as does any exception.
            return powerManager != null && powerManager.isPowerSaveMode();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Total device memory in MB.
     */
    public double getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        // For example, a totalMem of 8589934592 bytes gives 8192.0.
        return memoryInfo == null ? 0 : memoryInfo.totalMem / MB;
    }

    /**
     * Device memory in use, in MB.
     */
    public double getUsedMemory() {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        // Total minus what the system reports as available. For example, 8192 MB total with 3072
        // MB available gives 5120.0.
        return memoryInfo == null ? 0 : (memoryInfo.totalMem - memoryInfo.availMem) / MB;
    }

    /**
     * Memory this app's runtime holds, in MB.
     */
    public double getAppUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Counts only this process's Java heap in use; native allocations are not included. For
        // example, a 64 MB heap with 16 MB free gives 48.0.
        return (runtime.totalMemory() - runtime.freeMemory()) / MB;
    }

    /**
     * Size of the data partition in MB.
     */
    public float getAvailableDiskSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // getTotalBytes is a long; dividing it by the double MB keeps fractional megabytes,
            // and the result is then narrowed to float.
            return (float) (stat.getTotalBytes() / MB);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Space in use on the data partition, in MB.
     */
    public float getUsedDiskSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // getAvailableBytes counts only the blocks that apps may use, so reserved blocks show
            // up here as used.
            return (float) ((stat.getTotalBytes() - stat.getAvailableBytes()) / MB);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * "landscape" or "portrait".
     */
    public String getOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        // Any value other than landscape, including undefined, is reported as "portrait".
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public String getDensity() {
        // The float is written as text; for example, 2.75 gives "2.75".
        return String.valueOf(getDisplayMetrics().density);
    }

    public String getScreenWidth() {
        // In pixels, as the app's current resources report them.
        return String.valueOf(getDisplayMetrics().widthPixels);
    }

    public String getScreenHeight() {
        return String.valueOf(getDisplayMetrics().heightPixels);
    }

    /**
     * Name of the connected Wi-Fi network, empty when unknown.
     */
    public String getSSID() {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // Returned as the platform gives it; no quotes are stripped and no placeholder value
            // is checked here.
            return wifiInfo == null || wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi" on Wi-Fi; on cellular, the numeric TelephonyManager network type ("0" when it cannot
     * be read); otherwise "none".
     */
    public String getNetworkType() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager == null ? null
                    : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // A missing service, or no capabilities for the active network, gives "none".
            if (capabilities == null) return NetworkType.NONE.getValue();
            // Wi-Fi is checked first, so a network that reports both transports counts as Wi-Fi.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetworkType.WIFI.getValue();
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // The int from getCellularType is written as decimal text.
                return String.valueOf(getCellularType());
            }
        } catch (Exception ignored) {
        }
        // Reached for any other transport, such as ethernet, and after any exception.
        return NetworkType.NONE.getValue();
    }

    /**
     * "passcode" when the device is secured with a PIN, pattern, password or biometrics, else
     * "none".
     */
    public String getAuthentication() {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A missing service gives "none".
            return keyguardManager != null && keyguardManager.isDeviceSecure() ? "passcode" : "none";
        } catch (Exception e) {
            return "none";
        }
    }

    public List<Permission> getPermissions() {
        // Delegates to PermissionHelper with the kept context and returns its list unchanged.
        return PermissionHelper.getRequestedPermissions(context);
    }

    private int getCellularType() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service gives 0.
            return telephonyManager == null ? 0 : telephonyManager.getDataNetworkType();
        } catch (Exception e) {
            // Reading the type needs READ_PHONE_STATE on newer Android versions.
            return 0;
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 request only the basic package info, which already includes the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private Intent getBatteryIntent() {
        try {
            // Passing a null receiver returns the sticky ACTION_BATTERY_CHANGED broadcast without
            // registering anything, so there is nothing to unregister. Each call fetches a fresh
            // copy, so level and status may come from different readings.
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    private ActivityManager.MemoryInfo getMemoryInfo() {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // A null ActivityManager throws here and lands in the catch, which returns null.
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (Exception e) {
            return null;
        }
    }

    private DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }
}
