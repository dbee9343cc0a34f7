/*
 * Stand-in for com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet is not served):
 * the Google Pay payment request, kept as the JSON that Stripe builds.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
