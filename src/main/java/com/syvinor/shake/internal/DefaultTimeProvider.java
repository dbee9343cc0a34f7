package com.syvinor.shake.internal;

/**
 * Gives the current timestamp, so each call can give a different one.
 */
public class DefaultTimeProvider implements TimeProvider {
    @Override
    public String currentTimestamp() {
        return DateUtils.currentTimestamp();
    }

}
