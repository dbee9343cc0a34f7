package com.evnelia.models.payment.checkout.model;

/**
 * A card stored with the checkout provider for one customer.
 */
public class CheckOutInstrument {

	/**
	 * Null until the instrument has been saved.
	 */
	private Integer id;

	/**
	 * Primitive, so it is 0 until set, unlike id, which stays null.
	 */
	private int customerId;

	/**
	 * Card scheme as the provider names it, such as "Visa" or "Mastercard".
	 */
	private String scheme;

	/**
	 * Last four digits of the card number.
	 */
	private String last4;

	/**
	 * The provider's own id for the instrument.
	 */
	private String checkoutInstrumentId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * Only the last four digits are held. The full card number is not part of this class.
	 */
	public String getLast4() {
		return last4;
	}

	public void setLast4(String last4) {
		this.last4 = last4;
	}

	public String getCheckoutInstrumentId() {
		return checkoutInstrumentId;
	}

	public void setCheckoutInstrumentId(String checkoutInstrumentId) {
		this.checkoutInstrumentId = checkoutInstrumentId;
	}

}
