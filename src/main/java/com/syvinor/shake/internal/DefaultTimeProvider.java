package com.syvinor.shake.internal;

/**
 * Uses the current timestamp as the key, so each call can give a different key.
 */
public class DefaultTimeProvider implements KeyProvider {
    @Override
    public String getKey() {
        return DateUtils.currentTimestamp();
    }

}
