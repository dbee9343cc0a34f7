package com.evnelia.models.payment.checkout.model;

/**
 * Summary of one action the checkout provider took on a {@link Payment}. No member of it is read
 * in the app.
 */
public class PaymentActionSummary {

}
