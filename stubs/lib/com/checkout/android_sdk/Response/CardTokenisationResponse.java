/*
 * Stand-in for Checkout.com Frames v3 (com.checkout.android_sdk, served only by JitPack, not here):
 * the answer to a successful card tokenisation.
 */
package com.checkout.android_sdk.Response;

public class CardTokenisationResponse {
    private final String token;

    public CardTokenisationResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
