/*
 * Stand-in for com.google.android.gms.wallet.PaymentsClient (Google Pay; play-services-wallet is not
 * served, and Google Pay cannot be reached here). isReadyToPay answers from the system property
 * "google.pay.ready" (default true: ready). loadPaymentData never pays: the Google Pay sheet cannot be
 * shown, so the task ends cancelled, as when the user closes the sheet, unless a test has called
 * setPaymentDataForTests(json), in which case it answers with that PaymentData.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile String paymentDataForTests;

    PaymentsClient() {
    }

    /** Test hook: the PaymentData JSON that the next payments answer with; null: none is paid. */
    public static void setPaymentDataForTests(String json) {
        paymentDataForTests = json;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(Boolean.parseBoolean(System.getProperty("google.pay.ready", "true")));
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = paymentDataForTests;
        return json == null ? Tasks.forCanceled() : Tasks.forResult(new PaymentData(json));
    }
}
