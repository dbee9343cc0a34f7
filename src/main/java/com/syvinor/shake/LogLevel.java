package com.syvinor.shake;

/**
 * Order is VERBOSE to ERROR, so ordinal comparisons rank severity.
 */
public enum LogLevel {
    /**
     * Log levels matching the levels defined in {@code android.util.Log}
     */
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    /**
     * Returns a one-letter description of the level.
     */
    public String getLogLetter() {
        // The description of the level is the same as the level name with the exception that
        // it gives a one-letter description instead
        return this.toString().substring(0, 1);
    }
}
