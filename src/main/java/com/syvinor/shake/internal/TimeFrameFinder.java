package com.syvinor.shake.internal;

/**
 * Maps a timestamp to a TimeFrame.
 */
public interface TimeFrameFinder {
    /**
     * The timestamp arrives as text; any parsing is left to the implementation.
     */
    TimeFrame find(String timestamp);
}
