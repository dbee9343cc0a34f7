/*
 * Exposes one ApiService as suspend functions, and every one but findStripeUserByCustomerID runs
 * its service call inside the getResult helper inherited from BaseDataSource. Most functions
 * forward their arguments unchanged. Several instead hand them, together with apiService, to fetch
 * helpers that assemble the request. findStripeUserByCustomerID calls the service directly, parses
 * the body itself and builds its Resource by hand, and one paysafeAuthenticationsLookup overload
 * builds a URL and a Basic credentials header before calling the service. No state changes between
 * calls; the only fields are apiService and the fixed paysafeBase string.
 */
package com.evnelia.data.remote

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.evnelia.core.network.BaseDataSource
import com.evnelia.core.network.result.Resource
import com.evnelia.models.Address
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.Review
import com.evnelia.models.dto.SetupIntentDTO
import com.evnelia.models.payment.checkout.model.Payment
import com.evnelia.models.payment.paysafe.Authentication
import com.evnelia.models.payment.paysafe.Authorization
import com.evnelia.models.payment.paysafe.request.AuthenticationRequest
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import com.evnelia.utils.Util
import java.math.BigDecimal
import java.util.HashMap
import timber.log.Timber

/**
 * Holds no mutable state. apiService is internal, so code elsewhere in the same module can also
 * reach the service directly.
 */
class RemoteDataSource(internal val apiService: ApiService) : BaseDataSource() {
    /**
     * Root of the URL built in the four-argument paysafeAuthenticationsLookup; the other paysafe
     * calls that take a url get the full address from their caller.
     */
    internal val paysafeBase: String = "https://api.test.paysafe.com/threedsecure/v2/accounts"
    suspend fun getApplicationVersions(params: Map<String, String>?) = getResult { apiService.getApplicationVersions(params) }
    suspend fun getCompany(companyId: Int) = getResult { apiService.getCompany(companyId) }
    suspend fun getAddress(customerID: Int) = getResult { apiService.getAddresses(customerID) }
    suspend fun deleteAddress(id: Int) = getResult { apiService.deleteAddress(id) }
    suspend fun createAddress(addressDto: Address?) = getResult { apiService.createAddress(addressDto) }
    suspend fun updateAddress(addressDto: Address?) = getResult { apiService.updateAddress(addressDto) }
    suspend fun isFullPostCode(postCode: String?, countryCode: String?) = getResult { apiService.isFullPostCode(postCode, countryCode) }
    suspend fun hitGoogleMapAPI(address: String?, country: String?, key: String?) = getResult { apiService.hitGoogleMapAPI(address, country, key) }
    /**
     * latLng defaults to null, so callers without a location can leave it out;
     * fetchBusinessCategories receives it first, ahead of apiService, companyId and
     * deliveryZoneType.
     */
    suspend fun getBusinessCategories(companyId: Int, deliveryZoneType: String?, latLng: LatLng? = null) = getResult { fetchBusinessCategories(latLng, apiService, companyId, deliveryZoneType) }
    suspend fun getBusinessSubCategories(companyId: Int, latitude: Double?, longitude: Double?, businessCategoryID: Int?, type: String?, active: Int) =
        getResult { fetchBusinessSubCategories(companyId, latitude, longitude, businessCategoryID, type, active, apiService) }

    /**
     * findBranches has two overloads: this one sends only the query map, and the one two lines
     * down also passes headerEventType to the service.
     */
    suspend fun findBranches(hashMap: HashMap<String, String>?) = getResult { apiService.findBranches(hashMap) }
    suspend fun countBranches(hashMap: HashMap<String, String>?) = getResult { apiService.countBranches(hashMap) }
    suspend fun findBranches(hashMap: HashMap<String, String>?, headerEventType: String?) = getResult { apiService.findBranches(hashMap, headerEventType) }
    suspend fun getBranch(id: Int) = getResult { apiService.getBranch(id) }
    /**
     * A call such as getBranch(5) resolves to the one-argument overload above, because Kotlin
     * prefers the candidate that needs no default values. This one is reached only when noCache or
     * isSelectStore is given, and fetchBranch does the work with apiService passed in.
     */
    suspend fun getBranch(id: Int, noCache: Boolean = false, isSelectStore: Boolean? = null) = getResult {
        fetchBranch(noCache, apiService, id, isSelectStore)
    }

    suspend fun findBranchesByCompanyId(companyId: Int, excludeFields: String?) = getResult { apiService.findBranchesByCompanyId(companyId, excludeFields) }
    suspend fun findReviews(companyId: Int, branchID: Int) = getResult { apiService.findReviews(companyID = companyId, branchID = branchID) }
    suspend fun createCustomerOrder(customerOrder: CustomerOrder?) = getResult { apiService.createCustomerOrder(customerOrder) }
    suspend fun getCustomerOrder(customerOrderId: Int, excludeFields: String? = null) =
        getResult { apiService.getCustomerOrder(customerOrderId, excludeFields) }

    suspend fun getCustomerOrders(params: HashMap<String, String>?) = getResult { apiService.getCustomerOrders(params) }
    suspend fun createReview(review: Review?) = getResult { apiService.createReview(review) }
    suspend fun findMenus(hashMap: HashMap<String, String>?) = getResult { apiService.findMenus(hashMap) }
    suspend fun findMenuById(id: Int, hashMap: HashMap<String, String>?) = getResult { apiService.findMenuById(id, hashMap) }
    suspend fun findProductById(id: Int, hashMap: HashMap<String, String>?) = getResult { apiService.findProductById(id, hashMap) }
    suspend fun findOptionById(id: Int) = getResult { apiService.findOptionById(id) }
    suspend fun findPaymentMethods(hashMap: HashMap<String, String>?) = getResult { apiService.findPaymentMethods(hashMap) }
    /**
     * The Stripe payment method calls pair a Stripe-side ID string with the app's numeric
     * paymentMethodID or a query map, and forward both untouched.
     */
    suspend fun createStripePaymentMethod(stripeCustomerID: String?, stripePaymentMethod: StripePaymentMethod?) =
        getResult { apiService.createStripePaymentMethod(stripeCustomerID, stripePaymentMethod) }

    suspend fun deleteStripePaymentMethod(stripePaymentMethodID: String?, paymentMethodID: Int) =
        getResult { apiService.deleteStripePaymentMethod(stripePaymentMethodID, paymentMethodID) }

    suspend fun findStripePaymentMethod(stripePaymentMethodID: String?, paymentMethodID: Int) =
        getResult { apiService.findStripePaymentMethod(stripePaymentMethodID, paymentMethodID) }

    suspend fun findStripePaymentMethods(stripeCustomerID: String?, hashMap: HashMap<String, String>?) =
        getResult { apiService.findStripePaymentMethods(stripeCustomerID, hashMap) }

    /**
     * Unlike its neighbours, this calls apiService outside getResult and returns a Resource it
     * builds itself, so whatever getResult adds does not apply here.
     */
    suspend fun findStripeUserByCustomerID(customerId: Int): Resource<StripeUser> {
        val response = apiService.findStripeUserByCustomerID(customerId)
        // The raw body is parsed by hand so that an empty body is reported as an error
        val resultText = response.body()?.charStream()?.readText()
        // The body is read once into resultText, which both this debug log under the StripeUser
        // tag and the parser below use.
        Timber.tag("StripeUser").d(resultText)
        // A null body and a blank one both take the error branch, which carries the response
        // message and code with null for the other two arguments. For example, an empty reply with
        // code 200 still yields an error carrying 200.
        return if (resultText.isNullOrBlank()) {
            Resource.error(response.message(), null, response.code(), null)
        } else {
            // Gson maps the text onto StripeUser. Text that is not valid JSON makes fromJson throw
            // JsonSyntaxException, and this function does not catch it.
            Resource.success(Gson().fromJson(resultText, StripeUser::class.java))
        }
    }

    suspend fun findStripeCustomer(stripeCustomerID: String?, params: HashMap<String, String>?) =
        getResult { apiService.findStripeCustomer(stripeCustomerID, params) }

    suspend fun createStripeCustomer(stripeCustomer: StripeCustomer?) = getResult { apiService.createStripeCustomer(stripeCustomer) }
    suspend fun createStripeUser(stripeUser: StripeUser?) = getResult { apiService.createStripeUser(stripeUser) }
    suspend fun createStripeSetupIntent(setupIntentDTO: SetupIntentDTO?) = getResult { apiService.createStripeSetupIntent(setupIntentDTO) }
    suspend fun createStripePaymentIntent(paymentIntent: PaymentIntent?) = getResult { apiService.createStripePaymentIntent(paymentIntent) }
    suspend fun requestPayment(payment: Payment?) = getResult { apiService.requestPayment(payment) }
    suspend fun findCheckOutInstrumentsByCustomerId(customerId: Int, paymentMethodId: Int) =
        getResult { apiService.findCheckOutInstrumentsByCustomerId(customerId, paymentMethodId) }

    suspend fun findPaymentByCheckOutPaymentId(checkOutPaymentId: String?, paymentMethodId: Int) =
        getResult { apiService.findPaymentByCheckOutPaymentId(checkOutPaymentId, paymentMethodId) }

    suspend fun deleteCheckOutInstrumentById(id: Int, customerId: Int) = getResult { apiService.deleteCheckOutInstrumentById(id, customerId) }
    suspend fun findCustomerById(customerID: Int) = getResult { apiService.findCustomerById(customerID) }
    suspend fun getTransactionSequence() = getResult { apiService.getTransactionSequence() }
    suspend fun paysafeAuths(paymentToken: String?, authorization: Authorization?) = getResult { apiService.paysafeAuths(paymentToken, authorization) }
    suspend fun paysafeAuthenticate(authentication: Authentication?) = getResult { apiService.paysafeAuthenticate(authentication) }
    suspend fun paysafeAuthsReuseCard(paymentToken: String?, authorization: Authorization?) =
        getResult { apiService.paysafeAuthsReuseCard(paymentToken, authorization) }

    /**
     * Overload that takes the card-reuse fields one by one, whereas the overload above takes a
     * prebuilt Authorization. fetchPaysafeAuthsReuseCard receives the fields in the same order but
     * with apiService and paymentToken moved to the end.
     */
    suspend fun paysafeAuthsReuseCard(
        paymentToken: String?,
        amount: BigDecimal?,
        customerID: Int?,
        customerIp: String?,
        customerOrderID: Int?,
        paymentMethodID: Int?,
        saveCard: Boolean,
        transID: String?,
        cvv: String?
    ) = getResult {
        fetchPaysafeAuthsReuseCard(
            amount,
            customerID,
            customerIp,
            customerOrderID,
            paymentMethodID,
            saveCard,
            transID,
            cvv,
            apiService,
            paymentToken
        )
    }

    suspend fun paysafeFindCards(customerID: Int, paymentMethodID: Int, params: HashMap<String, String>?) =
        getResult { apiService.paysafeFindCards(customerID, paymentMethodID, params) }

    suspend fun paysafeDeleteCardByID(customerID: Int, paymentMethodID: Int, cardID: String?, params: HashMap<String, String>?) =
        getResult { apiService.paysafeDeleteCardByID(customerID, paymentMethodID, cardID, params) }

    /**
     * The caller supplies the full url and the complete credentials header value, and nothing is
     * added here. The same holds for the by-payment-token variant below.
     */
    suspend fun paysafeGetChallengePayload(url: String?, credentials: String?, authenticationRequest: AuthenticationRequest?) =
        getResult { apiService.paysafeGetChallengePayload(url, credentials, authenticationRequest) }

    suspend fun paysafeGetChallengePayloadByPaymentToken(url: String?, credentials: String?, authenticationRequest: AuthenticationRequest?) =
        getResult { apiService.paysafeGetChallengePayloadByPaymentToken(url, credentials, authenticationRequest) }

    /**
     * Takes merchant credentials and payment details instead of a url.
     * fetchChallengePayloadByPaymentToken receives them reordered, with paymentToken first and
     * apiKey and apiPassword last.
     */
    suspend fun paysafeGetChallengePayloadByPaymentToken(
        apiKey: String?,
        apiPassword: String?,
        merchantAccount: String?,
        amount: String?,
        currency: String?,
        deviceFingerprintingId: String?,
        paymentToken: String?
    ) = getResult {
        fetchChallengePayloadByPaymentToken(
            paymentToken,
            amount,
            currency,
            deviceFingerprintingId,
            apiService,
            merchantAccount,
            apiKey,
            apiPassword
        )
    }

    /**
     * Takes a ready url and credentials; the overload below derives both from paysafeBase and the
     * API key pair.
     */
    suspend fun paysafeAuthenticationsLookup(url: String?, credentials: String?) = getResult { apiService.paysafeAuthenticationsLookup(url, credentials) }

    suspend fun paysafeAuthenticationsLookup(apiKey: String?, apiPassword: String?, merchantAccount: String?, authenticationID: String?) =
        getResult {
            // The path is joined as literal text around the two values. For merchantAccount "123"
            // and authenticationID "abc" it gives paysafeBase + "/123/authentications/abc".
            // A null value becomes the text "null".
            val url: String = paysafeBase + "/" + merchantAccount + "/authentications/" + authenticationID
            // apiKey and apiPassword are forced non-null with !!, so a null in either throws
            // NullPointerException inside the getResult block before the service is called. The
            // output of Util.getEncodedCredentials3DS follows the Basic prefix after a single
            // space.
            val credentials: String = "Basic " + Util.getEncodedCredentials3DS(apiKey!!, apiPassword!!)
            apiService.paysafeAuthenticationsLookup(url, credentials)
        }

    /**
     * The three pre-order time slot functions all delegate to fetch helpers that take apiService
     * as their last argument.
     */
    suspend fun getPreOrderingTimes(branchId: Int, language: String?, orderType: String?) =
        getResult { fetchPreOrderingTimes(branchId, language, orderType, apiService) }

    suspend fun bookPreOrderTimeSlot(customerId: Int, timeSlot: PreOrderTimeSlot?) = getResult { fetchBookPreOrderTimeSlot(customerId, timeSlot, apiService) }
    suspend fun confirmPreOrderTimeSlot(customerId: Int, timeSlot: PreOrderTimeSlot?) =
        getResult { fetchConfirmPreOrderTimeSlot(customerId, timeSlot, apiService) }

    /**
     * Both the order and the chosen payment method go to fetchChargeSurcharge, so any surcharge
     * can depend on the method as well as the order.
     */
    suspend fun chargeSurcharge(customerOrder: CustomerOrder?, paymentMethod: PaymentMethod?) =
        getResult { fetchChargeSurcharge(customerOrder, paymentMethod, apiService) }

    /**
     * calculateDiscounts and calculatePromoCodeDiscounts send the same CustomerOrder to two
     * separate service endpoints; neither changes the order here.
     */
    suspend fun calculateDiscounts(customerOrder: CustomerOrder?) = getResult { apiService.calculateDiscounts(customerOrder) }
    suspend fun calculatePromoCodeDiscounts(customerOrder: CustomerOrder?) = getResult { apiService.calculatePromoCodeDiscounts(customerOrder) }
    suspend fun findIdempotencyKeys(customerId: Int) = getResult { apiService.findIdempotencyKeys(customerId) }
    suspend fun findDeliveryZones(params: HashMap<String, String>?) = getResult { apiService.findDeliveryZones(params) }
    suspend fun getCitiesFromCountryAndCompany(countryID: Int, companyId: Int) = getResult { apiService.getCitiesFromCountryAndCompany(countryID, companyId) }
}
