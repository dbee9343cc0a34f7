package com.syvinor.shake.internal;

/**
 * Supplies the current timestamp.
 */
public interface TimeProvider {

    /**
     * Returns the time as text, so any ordering of these values relies on a fixed format.
     */
    String currentTimestamp();
}
