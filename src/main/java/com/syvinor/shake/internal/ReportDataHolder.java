/*
 * Keeps the current report data and a custom key-value map in static fields, so every caller in
 * the process shares them until they are replaced or cleared. getCustomData hands out the live
 * map, and putting an existing key replaces its value.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.report.ShakeReportData;

import java.util.HashMap;
import java.util.Map;

public class ReportDataHolder {

    private static ShakeReportData reportData;
    private final static Map<String, String> customData = new HashMap<>();

    public static void setReportData(ShakeReportData reportData) {
        ReportDataHolder.reportData = reportData;
    }

    public static Map<String, String> getCustomData() {
        return customData;
    }

    public static ShakeReportData getReportData() {
        return reportData;
    }

    public static void putCustomData(String key, String value) {
        customData.put(key, value);
    }

    public static void clearCustomData() {
        customData.clear();
    }
}
