package com.syvinor.shake.internal;

/**
 * Supplies a key string.
 */
public interface KeyProvider {

    String getKey();
}
