/*
 * Stand-in for Checkout.com Frames v3 (com.checkout.android_sdk, served only by JitPack, not here):
 * the answer to a failed card tokenisation.
 */
package com.checkout.android_sdk.Response;

public class CardTokenisationFail {
    private final String errorType;

    public CardTokenisationFail(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
