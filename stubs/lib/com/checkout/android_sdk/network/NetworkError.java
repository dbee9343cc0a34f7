/*
 * Stand-in for Checkout.com Frames v3 (com.checkout.android_sdk, served only by JitPack, not here):
 * a network failure while tokenising.
 */
package com.checkout.android_sdk.network;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
