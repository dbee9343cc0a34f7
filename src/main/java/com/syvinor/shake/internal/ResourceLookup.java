package com.syvinor.shake.internal;

/**
 * Maps a path to a TimeFrame.
 */
public interface ResourceLookup {
    TimeFrame find(String path);
}
