/*
 * Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet is not served):
 * the Google Pay readiness request, kept as the JSON that Stripe builds.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
