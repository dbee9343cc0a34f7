/*
 * Wraps each remote payment call (Stripe users, payment methods, setup and payment intents,
 * Paysafe authorizations and authentications, idempotency keys, CheckOut payments and instruments)
 * in a LiveData made by the coroutine liveData builder. Most methods emit a loading Resource with
 * null data, await one RemoteDataSource call and emit its Resource unchanged. Four methods instead
 * hand the builder scope to helper overloads. Nothing is cached: each call makes a new LiveData
 * and a new request, which starts only when that LiveData gets an active observer. The saved
 * customer is read from AppPrefs on each access.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.result.Resource
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.Customer
import com.evnelia.models.IdempotencyKey
import com.evnelia.models.dto.SetupIntentDTO
import com.evnelia.models.payment.checkout.model.CheckOutInstrument
import com.evnelia.models.payment.checkout.model.Payment
import com.evnelia.models.payment.paysafe.Authentication
import com.evnelia.models.payment.paysafe.AuthenticationIdResponse
import com.evnelia.models.payment.paysafe.AuthenticationResponse
import com.evnelia.models.payment.paysafe.Authorization
import com.evnelia.models.payment.paysafe.Card
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.SetupIntent
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import kotlinx.coroutines.Dispatchers

/**
 * Holds no mutable state of its own. dataSource is internal, so code in the same module can reach
 * the remote layer directly, and prefs backs only the customer getter, which can be null.
 */
class PaymentRepository(
    internal val dataSource: RemoteDataSource,
    private val prefs: AppPrefs
) {

    // from Prefs
    val customer: Customer?
        get() = prefs.customer

    /** ----- Stripe Users ----- **/
    // c in CRUD -- NA
    // r in CRUD
    fun findStripeUserByCustomerID(customerId: Int): LiveData<Resource<StripeUser>> =
        liveData(context = Dispatchers.IO) {
            // Loading is emitted first so observers can show progress while the request suspends.
            // emit suspends until the value has been set on the main thread.
            emit(Resource.loading(null))
            val source: Resource<StripeUser> =
                dataSource.findStripeUserByCustomerID(customerId)
            // The data source's Resource is passed on as is, error or success, with no mapping or
            // retry at this layer.
            emit(source)
        }

    // u in CRUD -- NA
    // d in CRUD -- NA


    /** ----- Stripe Payment Methods ----- **/
    // c in CRUD
    fun createStripePaymentMethod(
        stripeCustomerId: String,
        stripePaymentMethod: StripePaymentMethod
    ): LiveData<Resource<StripePaymentMethod>> =
        liveData(context = Dispatchers.IO) {
            // If every observer leaves before the call returns, the builder cancels this block
            // after its timeout. It reruns the block from the start on the next activation, so a
            // second loading value and a second create request can occur.
            emit(Resource.loading(null))
            val source: Resource<StripePaymentMethod> =
                dataSource.createStripePaymentMethod(
                    stripeCustomerId,
                    stripePaymentMethod
                )
            emit(source)
        }

    // r in CRUD
    fun findStripePaymentMethod(
        stripePaymentMethodID: String,
        paymentMethodID: Int
    ): LiveData<Resource<StripePaymentMethod>> =
        liveData(context = Dispatchers.IO) {
            // The Stripe-side String ID and the app's Int paymentMethodID both go to the data
            // source. Nothing here checks that they belong together.
            emit(Resource.loading(null))
            val source: Resource<StripePaymentMethod> =
                dataSource.findStripePaymentMethod(stripePaymentMethodID, paymentMethodID)
            emit(source)
        }

    fun findStripePaymentMethods(
        stripeCustomerID: String,
        paymentMethodID: Int?
    ): LiveData<Resource<List<StripePaymentMethod>>> =
        liveData(context = Dispatchers.IO) {
            // Passes the builder scope to the overload, so any emitting, including a loading
            // state, is up to that helper; this block emits nothing itself. The two IDs are passed
            // in reverse order from this method's parameters.
            findStripePaymentMethods(this, paymentMethodID, stripeCustomerID)
        }

    // u in CRUD -- NA
    // d in CRUD
    fun deleteStripePaymentMethod(
        stripePaymentMethodID: String,
        paymentMethodID: Int
    ): LiveData<Resource<Void>> =
        liveData(context = Dispatchers.IO) {
            // A Resource of Void can only hold null data, so observers should rely on its status
            // alone.
            emit(Resource.loading(null))
            val source: Resource<Void> =
                dataSource.deleteStripePaymentMethod(stripePaymentMethodID, paymentMethodID)
            emit(source)
        }


    /** ----- Setup Intents ----- **/
    // c in CRUD
    fun createStripeSetupIntent(
        setupIntentDTO: SetupIntentDTO
    ): LiveData<Resource<SetupIntent>> =
        liveData(context = Dispatchers.IO) {
            // The DTO goes to the data source unchanged and a SetupIntent model comes back.
            emit(Resource.loading(null))
            val source: Resource<SetupIntent> =
                dataSource.createStripeSetupIntent(setupIntentDTO)
            emit(source)
        }

    // u in CRUD -- NA
    // d in CRUD -- NA


    /** ----- Payment Intents ----- **/
    // c in CRUD
    fun createStripePaymentIntent(paymentIntent: PaymentIntent): LiveData<Resource<PaymentIntent>> =
        liveData(context = Dispatchers.IO) {
            emit(Resource.loading(null))
            val source: Resource<PaymentIntent> =
                dataSource.createStripePaymentIntent(paymentIntent)
            emit(source)
        }

    /** ----- Paysafe  ----- **/
    // c in CRUD
    fun paysafeAuths(
        paymentToken: String,
        authorization: Authorization
    ): LiveData<Resource<Authorization>> =
        liveData(context = Dispatchers.IO) {
            emit(Resource.loading(null))
            val source: Resource<Authorization> =
                dataSource.paysafeAuths(paymentToken, authorization)
            emit(source)
        }

    /**
     * Same shape as paysafeAuths but routed to the data source's reuse-card call. The caller
     * chooses which of the two applies.
     */
    fun paysafeAuthsReuseCard(
        paymentToken: String,
        authorization: Authorization
    ): LiveData<Resource<Authorization>> =
        liveData(context = Dispatchers.IO) {
            emit(Resource.loading(null))
            val source: Resource<Authorization> =
                dataSource.paysafeAuthsReuseCard(paymentToken, authorization)
            emit(source)
        }

    /**
     * Unlike the challenge-payload methods, this call takes no apiKey, apiPassword or
     * merchantAccount arguments.
     */
    fun paysafeAuthenticate(
        authentication: Authentication
    ): LiveData<Resource<Authentication>> =
        liveData(context = Dispatchers.IO) {
            emit(Resource.loading(null))
            val source: Resource<Authentication> =
                dataSource.paysafeAuthenticate(authentication)
            emit(source)
        }

    // r in CRUD
    fun paysafeFindCards(customerID: Int, paymentMethodID: Int): LiveData<Resource<List<Card>>> =
        liveData(context = Dispatchers.IO) {
            // Delegates with the builder scope like findStripePaymentMethods. Here paymentMethodID
            // is passed before customerID, the reverse of this method's parameter order.
            paysafeFindCards(this, paymentMethodID, customerID)
        }

    /**
     * Parameters arrive with credentials first but are passed on card-first with credentials last,
     * which is the order the request helper takes; keep that mapping when adding fields.
     */
    fun paysafeGetChallengePayload(
        apiKey: String,
        apiPassword: String,
        merchantAccount: String,
        amount: String,
        currency: String,
        deviceFingerprintingId: String,
        cardNumber: String,
        expMonth: Int,
        expYear: Int
    ): LiveData<Resource<AuthenticationResponse>> =
        liveData(context = Dispatchers.IO) {
            // expMonth and expYear are passed as Ints and go to the request body unchanged; no
            // padding or range check happens here.
            paysafeGetChallengePayload(
                    this,
                    cardNumber,
                    expMonth,
                    expYear,
                    amount,
                    currency,
                    deviceFingerprintingId,
                    merchantAccount,
                    apiKey,
                    apiPassword
                )
        }

    /**
     * Token variant of paysafeGetChallengePayload: it takes no card number or expiry and calls the
     * data source directly instead of going through a scope helper.
     */
    fun paysafeGetChallengePayloadByPaymentToken(
        apiKey: String,
        apiPassword: String,
        merchantAccount: String,
        amount: String,
        currency: String,
        deviceFingerprintingId: String,
        paymentToken: String
    ): LiveData<Resource<AuthenticationResponse>> =
        liveData(context = Dispatchers.IO) {
            emit(Resource.loading(null))
            // The token goes first, then amount, currency and fingerprint ID, with merchant
            // account and credentials last, the same card-then-credentials layout used by the
            // card-number variant.
            val source: Resource<AuthenticationResponse> =
                dataSource.paysafeGetChallengePayloadByPaymentToken(
                    paymentToken,
                    amount,
                    currency,
                    deviceFingerprintingId,
                    merchantAccount,
                    apiKey,
                    apiPassword
                )
            emit(source)
        }

    /**
     * The data source takes apiKey and apiPassword before merchantAccount and authenticationID.
     */
    fun paysafeAuthenticationsLookup(
        apiKey: String,
        apiPassword: String,
        merchantAccount: String,
        authenticationID: String
    ): LiveData<Resource<AuthenticationIdResponse>> =
        liveData(context = Dispatchers.IO) {
            emit(Resource.loading(null))
            val source: Resource<AuthenticationIdResponse> =
                dataSource.paysafeAuthenticationsLookup(
                    apiKey, apiPassword, merchantAccount, authenticationID
                )
            // The lookup result arrives as a single Resource, and nothing here retries or polls.
            emit(source)
        }


    /**
     * From here down, the builders use liveData's default context, Dispatchers.Main.immediate,
     * instead of Dispatchers.IO. The data source call therefore starts on the main thread.
     */
    fun findIdempotencyKeys(customerId: Int): LiveData<Resource<List<IdempotencyKey>>> =
        liveData {
            emit(Resource.loading(null))
            val source: Resource<List<IdempotencyKey>> =
                dataSource.findIdempotencyKeys(customerId)
            // An empty list and an error are told apart only by the Resource status, not by the
            // data.
            emit(source)
        }


    /** ----- Stripe API ----- **/
    // c in CRUD
    fun createStripeCustomer(
        stripeCustomer: StripeCustomer
    ): LiveData<Resource<StripeCustomer>> =
        liveData {
            emit(Resource.loading(null))
            val source: Resource<StripeCustomer> =
                dataSource.createStripeCustomer(stripeCustomer)
            emit(source)
        }

    /**
     * Creates the app-side StripeUser record, the counterpart of findStripeUserByCustomerID above.
     * Its arguments have no link to createStripeCustomer here, so the caller sets the order of the
     * two calls.
     */
    fun createStripeUser(
        stripeUser: StripeUser
    ): LiveData<Resource<StripeUser>> =
        liveData {
            emit(Resource.loading(null))
            val source: Resource<StripeUser> =
                dataSource.createStripeUser(stripeUser)
            emit(source)
        }

    // r in CRUD
    fun findStripeCustomer(
        stripeCustomerId: String,
        paymentMethodID: Int
    ): LiveData<Resource<StripeCustomer>> =
        liveData {
            // Delegates with the builder scope like the other helper overloads, with
            // paymentMethodID passed before stripeCustomerId.
            findStripeCustomer(this, paymentMethodID, stripeCustomerId)
        }


    /** CheckOut API **/
    // c in CRUD
    fun requestPayment(
        payment: Payment
    ): LiveData<Resource<Payment>> =
        liveData {
            emit(Resource.loading(null))
            val source: Resource<Payment> =
                dataSource.requestPayment(payment)
            emit(source)
        }

    // r in CRUD
    fun findCheckOutInstruments(
        customerId: Int,
        paymentMethodId: Int
    ): LiveData<Resource<List<CheckOutInstrument>>> =
        liveData {
            // The data source method is the ByCustomerId variant and receives customerId first,
            // then paymentMethodId.
            emit(Resource.loading(null))
            val source: Resource<List<CheckOutInstrument>> =
                dataSource.findCheckOutInstrumentsByCustomerId(customerId, paymentMethodId)
            emit(source)
        }

    fun findPaymentByCheckOutPaymentId(
        checkOutPaymentId: String,
        paymentMethodId: Int
    ): LiveData<Resource<Payment>> =
        liveData {
            // The CheckOut payment ID is a String, while paymentMethodId is the app's Int ID. Both
            // are forwarded unchanged.
            emit(Resource.loading(null))
            val source: Resource<Payment> =
                dataSource.findPaymentByCheckOutPaymentId(checkOutPaymentId, paymentMethodId)
            emit(source)
        }

    fun deleteCheckOutInstrumentById(
        id: Int,
        customerId: Int
    ): LiveData<Resource<Void>> =
        liveData {
            // The instrument id goes before customerId. As with the Stripe delete, the Void result
            // carries only a status.
            emit(Resource.loading(null))
            val source: Resource<Void> =
                dataSource.deleteCheckOutInstrumentById(id, customerId)
            emit(source)
        }
}
