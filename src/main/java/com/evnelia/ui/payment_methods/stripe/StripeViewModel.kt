/*
 * Connects the payment screens to three repositories: Stripe customer, user, intent and
 * payment-method calls go to PaymentRepository, branch lookup to BranchRepository, and pre-order
 * slot confirmation to OrdersRepository. Each of these calls returns the repository's
 * LiveData<Resource<...>> unchanged, so loading, success and error states come from the repository
 * and the observer. The only state held here is a customer snapshot taken when the model is built.
 * getErrorResId turns a failed Stripe exception into a string resource for display. The nested
 * Factory builds the model from the three repositories so ViewModelProvider can create it.
 */
package com.evnelia.ui.payment_methods.stripe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.dto.SetupIntentDTO
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.SetupIntent
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.PaymentRepository

/**
 * Each call is a pass-through, so this class adds no caching or retry of its own, and nothing here
 * orders the calls. Any order, such as creating a Stripe customer before its payment methods,
 * rests with the caller.
 */
class StripeViewModel(
    private val repo: PaymentRepository,
    private val branchRepo: BranchRepository,
    private val ordersRepo: OrdersRepository
) : BaseViewModel() {

    /**
     * The value is read from repo.customer once, when the model is constructed, and nothing in
     * this class sets it again. Later changes to the repository's customer do not appear here, and
     * a null customer at construction stays null.
     */
    val customer: LiveData<Customer> = MutableLiveData<Customer>().apply { value = repo.customer }

    /**
     * Looks up the Stripe user linked to an app customer ID; what a missing user looks like in the
     * Resource depends on the repository.
     */
    fun findStripeUserByCustomerID(customerId: Int): LiveData<Resource<StripeUser>> =
        repo.findStripeUserByCustomerID(customerId)

    fun createCustomer(stripeCustomer: StripeCustomer): LiveData<Resource<StripeCustomer>> =
        repo.createStripeCustomer(stripeCustomer)

    fun createStripeUser(stripeUser: StripeUser): LiveData<Resource<StripeUser>> =
        repo.createStripeUser(stripeUser)

    /**
     * Both the Stripe-side string ID and the app's integer payment method ID are forwarded, so the
     * repository can address the method on either side.
     */
    fun findPaymentMethod(stripePaymentMethodID: String, paymentMethodID: Int): LiveData<Resource<StripePaymentMethod>> =
        repo.findStripePaymentMethod(stripePaymentMethodID, paymentMethodID)

    /**
     * paymentMethodID may be null and is passed through as is; what null selects is decided by the
     * repository.
     */
    fun findPaymentMethods(stripeCustomerId: String, paymentMethodID: Int?): LiveData<Resource<List<StripePaymentMethod>>> =
        repo.findStripePaymentMethods(stripeCustomerId, paymentMethodID)

    /**
     * Only the integer ID is supplied; it is wrapped in a SetupIntentDTO because that is the shape
     * the repository call takes.
     */
    fun createSetupIntent(paymentMethodID: Int): LiveData<Resource<SetupIntent>> =
        repo.createStripeSetupIntent(SetupIntentDTO(paymentMethodID))

    fun createPaymentIntent(paymentIntent: PaymentIntent): LiveData<Resource<PaymentIntent>> =
        repo.createStripePaymentIntent(paymentIntent)

    fun createPaymentMethod(stripeCustomerId: String, stripePaymentMethod: StripePaymentMethod): LiveData<Resource<StripePaymentMethod>> =
        repo.createStripePaymentMethod(stripeCustomerId, stripePaymentMethod)

    /**
     * The Resource carries Void, so observers can only read success or failure, not any returned
     * body.
     */
    fun deletePaymentMethod(stripePaymentMethodID: String, paymentMethodID: Int): LiveData<Resource<Void>> =
        repo.deleteStripePaymentMethod(stripePaymentMethodID, paymentMethodID)

    /**
     * isSelectStore defaults to false, so callers outside store selection can leave it out;
     * noCache is forwarded to the repository.
     */
    fun getBranch(branchId: Int, noCache: Boolean, isSelectStore: Boolean = false): LiveData<Resource<Branch>> =
        branchRepo.getBranch(branchId, noCache, isSelectStore)

    fun confirmPreOrderTimeSlot(customerId: Int, preOrderTimeSlot: PreOrderTimeSlot): LiveData<Resource<Boolean>> =
        ordersRepo.confirmPreOrderTimeSlot(customerId, preOrderTimeSlot)

    /**
     * Maps the Stripe error code found in the exception's "cause" to a string resource.
     */
    fun getErrorResId(e: Exception): Int {
        // Gson serializes the exception object reflectively, so the Stripe error code is read from
        // the exception's serialized fields rather than through a typed API.
        val gson = Gson()
        val json = gson.toJson(e)
        val je = gson.fromJson(json, JsonObject::class.java)
        // getAsJsonObject returns null when no "cause" member exists, which leads to the generic
        // message below.
        val jo = je?.getAsJsonObject("cause")
        // jce stays null if either the parsed JSON or its "cause" object is missing.
        val jce = if (je != null && jo != null)
            jo.get("code") else null
        // A code stored as a JSON string prints with its quotes, so they are removed: for example
        // cause.code "card_declined" gives toString() "\"card_declined\"", then card_declined,
        // then R.string.card_declined. A null jce prints as the text "null" through Kotlin's
        // nullable toString, which matches no branch.
        val errorCode = jce.toString().replace("\"", "")
        // Matching is exact and case-sensitive; any code not listed, including "null", falls to
        // R.string.stripe_payment_error. Most codes map to a resource of the same name, but
        // email_invalid maps to stripe_email_invalid.
        return when (errorCode) {
            "authentication_required" -> R.string.authentication_required
            "card_declined" -> R.string.card_declined
            "incorrect_number" -> R.string.incorrect_number

            "account_already_exists" -> R.string.account_already_exists
            "account_country_invalid_address" -> R.string.account_country_invalid_address
            "account_invalid" -> R.string.account_invalid
            "account_number_invalid" -> R.string.account_number_invalid
            "alipay_upgrade_required" -> R.string.alipay_upgrade_required
            "amount_too_large" -> R.string.amount_too_large
            "amount_too_small" -> R.string.amount_too_small
            "api_key_expired" -> R.string.api_key_expired
            "balance_insufficient" -> R.string.balance_insufficient
            "bank_account_declined" -> R.string.bank_account_declined
            "bank_account_exists" -> R.string.bank_account_exists
            "bank_account_unusable" -> R.string.bank_account_unusable
            "bank_account_unverified" -> R.string.bank_account_unverified
            "bank_account_verification_failed" -> R.string.bank_account_verification_failed
            "bitcoin_upgrade_required" -> R.string.bitcoin_upgrade_required
            "charge_already_captured" -> R.string.charge_already_captured
            "charge_already_refunded" -> R.string.charge_already_refunded
            "charge_disputed" -> R.string.charge_disputed
            "charge_exceeds_source_limit" -> R.string.charge_exceeds_source_limit
            "charge_expired_for_capture" -> R.string.charge_expired_for_capture
            "charge_invalid_parameter" -> R.string.charge_invalid_parameter
            "country_unsupported" -> R.string.country_unsupported
            "coupon_expired" -> R.string.coupon_expired
            "customer_max_subscriptions" -> R.string.customer_max_subscriptions
            "email_invalid" -> R.string.stripe_email_invalid
            "expired_card" -> R.string.expired_card
            "idempotency_key_in_use" -> R.string.idempotency_key_in_use
            "incorrect_address" -> R.string.incorrect_address
            "incorrect_cvc" -> R.string.incorrect_cvc
            "incorrect_zip" -> R.string.incorrect_zip
            "instant_payouts_unsupported" -> R.string.instant_payouts_unsupported
            "invalid_card_type" -> R.string.invalid_card_type
            "invalid_charge_amount" -> R.string.invalid_charge_amount
            "invalid_cvc" -> R.string.invalid_cvc
            "invalid_expiry_month" -> R.string.invalid_expiry_month
            "invalid_expiry_year" -> R.string.invalid_expiry_year
            "invalid_number" -> R.string.invalid_number
            "invalid_source_usage" -> R.string.invalid_source_usage
            "invoice_no_customer_line_items" -> R.string.invoice_no_customer_line_items
            "invoice_no_subscription_line_items" -> R.string.invoice_no_subscription_line_items
            "invoice_not_editable" -> R.string.invoice_not_editable
            "invoice_payment_intent_requires_action" -> R.string.invoice_payment_intent_requires_action
            "invoice_upcoming_none" -> R.string.invoice_upcoming_none
            "livemode_mismatch" -> R.string.livemode_mismatch
            "lock_timeout" -> R.string.lock_timeout
            "missing" -> R.string.missing
            "not_allowed_on_standard_account" -> R.string.not_allowed_on_standard_account
            "out_of_inventory" -> R.string.out_of_inventory
            "parameter_invalid_empty" -> R.string.parameter_invalid_empty
            "parameter_invalid_integer" -> R.string.parameter_invalid_integer
            "parameter_invalid_string_blank" -> R.string.parameter_invalid_string_blank
            "parameter_invalid_string_empty" -> R.string.parameter_invalid_string_empty
            "parameter_missing" -> R.string.parameter_missing
            "parameter_unknown" -> R.string.parameter_unknown
            "parameters_exclusive" -> R.string.parameters_exclusive
            "payment_intent_authentication_failure" -> R.string.payment_intent_authentication_failure
            "payment_intent_incompatible_payment_method" -> R.string.payment_intent_incompatible_payment_method
            "payment_intent_invalid_parameter" -> R.string.payment_intent_invalid_parameter
            "payment_intent_payment_attempt_failed" -> R.string.payment_intent_payment_attempt_failed
            "payment_intent_unexpected_state" -> R.string.payment_intent_unexpected_state
            "payment_method_unactivated" -> R.string.payment_method_unactivated
            "payment_method_unexpected_state" -> R.string.payment_method_unexpected_state
            "payouts_not_allowed" -> R.string.payouts_not_allowed
            "platform_api_key_expired" -> R.string.platform_api_key_expired
            "postal_code_invalid" -> R.string.postal_code_invalid
            "processing_error" -> R.string.processing_error
            "product_inactive" -> R.string.product_inactive
            "rate_limit" -> R.string.rate_limit
            "resource_already_exists" -> R.string.resource_already_exists
            "resource_missing" -> R.string.resource_missing
            "routing_number_invalid" -> R.string.routing_number_invalid
            "secret_key_required" -> R.string.secret_key_required
            "sepa_unsupported_account" -> R.string.sepa_unsupported_account
            "setup_attempt_failed" -> R.string.setup_attempt_failed
            "setup_intent_authentication_failure" -> R.string.setup_intent_authentication_failure
            "setup_intent_unexpected_state" -> R.string.setup_intent_unexpected_state
            "shipping_calculation_failed" -> R.string.shipping_calculation_failed
            "sku_inactive" -> R.string.sku_inactive
            "state_unsupported" -> R.string.state_unsupported
            "tax_id_invalid" -> R.string.tax_id_invalid
            "taxes_calculation_failed" -> R.string.taxes_calculation_failed
            "testmode_charges_only" -> R.string.testmode_charges_only
            "tls_version_unsupported" -> R.string.tls_version_unsupported
            "token_already_used" -> R.string.token_already_used
            "token_in_use" -> R.string.token_in_use
            "transfers_not_allowed" -> R.string.transfers_not_allowed
            "upstream_order_creation_failed" -> R.string.upstream_order_creation_failed
            "url_invalid" -> R.string.url_invalid
            "order_creation_failed" -> R.string.order_creation_failed
            "order_upstream_timeout" -> R.string.order_upstream_timeout
            "order_required_settings" -> R.string.order_required_settings
            "order_status_invalid" -> R.string.order_status_invalid

            else -> R.string.stripe_payment_error
        }
    }

    /**
     * Holds the three repositories and hands them to each new StripeViewModel, because the model
     * has no constructor ViewModelProvider can call without arguments.
     */
    class Factory(
        private val repo: PaymentRepository,
        private val branchRepo: BranchRepository,
        private val ordersRepo: OrdersRepository
    ) :
        ViewModelProvider.Factory {
        /**
         * modelClass is not checked; a new StripeViewModel is built and given an unchecked cast to
         * T, so whatever type is requested, the result is a StripeViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StripeViewModel(repo, branchRepo, ordersRepo) as T
        }
    }
}
