/*
 * Creates a new ShakeDetector on each call, bound to the given listener.
 */
package com.syvinor.shake.internal;

public class ShakeDetectorFactory {

    public ShakeDetector create(ShakeDetector.ShakeListener listener) {
        return new ShakeDetector(listener);
    }
}
