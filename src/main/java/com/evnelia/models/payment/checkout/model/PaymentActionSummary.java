package com.evnelia.models.payment.checkout.model;

/**
 * Summary of one action the checkout provider took on a {@link Payment}. The payment screens show
 * its responseSummary when a payment fails.
 */
public class PaymentActionSummary {

	/**
	 * Null until set. The getter returns it as stored, with no fallback text.
	 */
	private String responseSummary;

	public String getResponseSummary() {
		return responseSummary;
	}

	public void setResponseSummary(String responseSummary) {
		this.responseSummary = responseSummary;
	}

}
