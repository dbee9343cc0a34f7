package com.syvinor.shake.report;

/**
 * How a report came about. Fatal and non-fatal reports are crash reports; manual and automatic
 * ones are feedback.
 */
public enum ReportType {
    MANUAL("manual"),
    AUTOMATIC("automatic"),
    FATAL("fatal"),
    NON_FATAL("non_fatal");

    private final String value;

    ReportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isCrashReport(String type) {
        // Compares the lower-case wire value, not the enum name; a null or unknown string is
        // neither a crash report nor feedback.
        return FATAL.value.equals(type) || NON_FATAL.value.equals(type);
    }

    public static boolean isFeedbackReport(String type) {
        return MANUAL.value.equals(type) || AUTOMATIC.value.equals(type);
    }
}
