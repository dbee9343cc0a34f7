/*
 * Stand-in for Checkout.com Frames v3 (com.checkout.android_sdk, served only by JitPack, not here):
 * the environment a PaymentForm tokenises against.
 */
package com.checkout.android_sdk.Utils;

public enum Environment {
    SANDBOX,
    LIVE
}
