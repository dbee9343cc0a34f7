/*
 * Holds one payment as a mutable bean. Some fields describe what to charge and how: method, order
 * and customer ids, source token and CVV, amount, 3-D Secure and risk options, return URLs, client
 * IP, card reuse and metadata. Others describe the outcome: action id, approval, status, codes,
 * 3-D Secure results, risk flag, eci and action summaries. Each getter returns its field and each
 * setter overwrites it, with no checks, defaults or derived values. Calls may therefore come in
 * any order, and a later set simply replaces an earlier one.
 */
package com.evnelia.models.payment.checkout.model;

import java.util.Collection;
import java.util.Map;

public class Payment {
	
	private String id;
	
	/**
	 * Wrapper types such as this Integer stay null until set, so callers can tell an unset id
	 * apart from zero.
	 */
	private Integer paymentMethodId;
	
	private Integer customerOrderId;
	
	private Integer customerId;
	
	private String sourceType;

	private String sourceToken;
	
	private String sourceCVV;
	
	private Long amount;
	
	private String reference;
	
	/**
	 * threeDSEnabled, attemptN3D and riskEnabled are Boolean objects whose unset state is null,
	 * unlike the primitive reUseCard and saveInstrument further down, which default to false.
	 */
	private Boolean threeDSEnabled;
	
	private Boolean attemptN3D;
	
	/**
	 * Kept as a String rather than a Boolean like the other 3-D Secure flags, so it holds whatever
	 * text the caller stores, not just true or false.
	 */
	private String threeDSEnrolled;
	
	private Boolean riskEnabled;
	
	private String checkOutCustomerId;
	
	private String checkOutInstrumentId;

	private String successURL;
	
	private String failureURL;
	
	private String redirectURL;
	
	private String paymentIP;
	
	private boolean reUseCard;
	
	private boolean saveInstrument;
	
	/**
	 * setMetaData keeps the caller's map itself rather than a copy, so later changes to that map
	 * show through getMetaData.
	 */
	private Map<String,String> metaData;

	private String actionId;
	
	private Boolean approved;
	
	private String status;
	
	private String authCode;
	
	private String responseCode;
	
	private String responseSummary;
	
	private Boolean threeDSDownGraded;
	
	private String threeDSAuthenticationResponse;
	
	private Boolean threeDSChallenged;
	
	private Boolean riskFlagged;
	
	private String eci;
	
	/**
	 * Stored by reference as well: setPaymentActionSummaries keeps the passed collection, and
	 * getPaymentActionSummaries hands that same object back.
	 */
	private Collection<PaymentActionSummary> paymentActionSummaries;

	/**
	 * Public and without a getter or setter, so code reads and writes this field directly.
	 */
	public String apiResponseInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getPaymentMethodId() {
		return paymentMethodId;
	}

	public void setPaymentMethodId(Integer paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public Integer getCustomerOrderId() {
		return customerOrderId;
	}

	public void setCustomerOrderId(Integer customerOrderId) {
		this.customerOrderId = customerOrderId;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getSourceType() {
		return sourceType;
	}

	/**
	 * The parameter is named cardType, but the value goes into sourceType and comes back from
	 * getSourceType.
	 */
	public void setSourceType(String cardType) {
		this.sourceType = cardType;
	}

	public String getSourceToken() {
		return sourceToken;
	}

	public void setSourceToken(String sourceToken) {
		this.sourceToken = sourceToken;
	}

	public String getSourceCVV() {
		return sourceCVV;
	}

	public void setSourceCVV(String sourceCVV) {
		this.sourceCVV = sourceCVV;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Boolean getThreeDSEnabled() {
		return threeDSEnabled;
	}

	public void setThreeDSEnabled(Boolean threeDSEnabled) {
		this.threeDSEnabled = threeDSEnabled;
	}

	public Boolean getAttemptN3D() {
		return attemptN3D;
	}

	public void setAttemptN3D(Boolean attemptN3D) {
		this.attemptN3D = attemptN3D;
	}

	public String getThreeDSEnrolled() {
		return threeDSEnrolled;
	}

	public void setThreeDSEnrolled(String threeDSEnrolled) {
		this.threeDSEnrolled = threeDSEnrolled;
	}

	/**
	 * Returns the Boolean field itself, which is null until set. Testing it in an if or assigning
	 * it to a boolean unboxes it and throws NullPointerException in that case.
	 */
	public Boolean isRiskEnabled() {
		return riskEnabled;
	}

	public void setRiskEnabled(Boolean riskEnabled) {
		this.riskEnabled = riskEnabled;
	}

	public String getCheckOutCustomerId() {
		return checkOutCustomerId;
	}

	public void setCheckOutCustomerId(String checkOutCustomerId) {
		this.checkOutCustomerId = checkOutCustomerId;
	}

	public String getCheckOutInstrumentId() {
		return checkOutInstrumentId;
	}

	public void setCheckOutInstrumentId(String checkOutInstrumentId) {
		this.checkOutInstrumentId = checkOutInstrumentId;
	}

	public String getSuccessURL() {
		return successURL;
	}

	public void setSuccessURL(String successURL) {
		this.successURL = successURL;
	}

	public String getFailureURL() {
		return failureURL;
	}

	public void setFailureURL(String failureURL) {
		this.failureURL = failureURL;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getPaymentIP() {
		return paymentIP;
	}

	public void setPaymentIP(String paymentIP) {
		this.paymentIP = paymentIP;
	}

	/**
	 * Primitive, so this reports false when setReUseCard was never called.
	 */
	public boolean isReUseCard() {
		return reUseCard;
	}

	public void setReUseCard(boolean reUseCard) {
		this.reUseCard = reUseCard;
	}

	public boolean isSaveInstrument() {
		return saveInstrument;
	}

	public void setSaveInstrument(boolean saveInstrument) {
		this.saveInstrument = saveInstrument;
	}

	public Map<String, String> getMetaData() {
		return metaData;
	}

	public void setMetaData(Map<String, String> metaData) {
		this.metaData = metaData;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseSummary() {
		return responseSummary;
	}

	public void setResponseSummary(String responseSummary) {
		this.responseSummary = responseSummary;
	}

	public Boolean getThreeDSDownGraded() {
		return threeDSDownGraded;
	}

	public void setThreeDSDownGraded(Boolean threeDSDownGraded) {
		this.threeDSDownGraded = threeDSDownGraded;
	}

	public String getThreeDSAuthenticationResponse() {
		return threeDSAuthenticationResponse;
	}

	public void setThreeDSAuthenticationResponse(String threeDSAuthenticationResponse) {
		this.threeDSAuthenticationResponse = threeDSAuthenticationResponse;
	}

	public Boolean getThreeDSChallenged() {
		return threeDSChallenged;
	}

	public void setThreeDSChallenged(Boolean threeDSChallenged) {
		this.threeDSChallenged = threeDSChallenged;
	}

	public Boolean getRiskFlagged() {
		return riskFlagged;
	}

	public void setRiskFlagged(Boolean riskFlagged) {
		this.riskFlagged = riskFlagged;
	}

	public String getEci() {
		return eci;
	}

	public void setEci(String eci) {
		this.eci = eci;
	}

	public Collection<PaymentActionSummary> getPaymentActionSummaries() {
		return paymentActionSummaries;
	}

	public void setPaymentActionSummaries(Collection<PaymentActionSummary> paymentActionSummaries) {
		this.paymentActionSummaries = paymentActionSummaries;
	}
	
}
