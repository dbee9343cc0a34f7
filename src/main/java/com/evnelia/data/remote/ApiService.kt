/*
 * Declares the HTTP endpoints the app calls for customer accounts, orders and discounts, menus and
 * products, branches and delivery zones, addresses, pre-order slots, reviews, and card payments
 * through Stripe, Checkout and Paysafe routes. It also declares one direct geocoding request.
 * Retrofit builds the implementation at runtime, and every method is a suspend function returning
 * Response<T>. An HTTP error status therefore comes back as a Response with isSuccessful false,
 * while network failures still throw. The interface holds no state. Retrofit drops null @Query and
 * @Header values from the request, but throws before sending when a @Path value or a @QueryMap is
 * null.
 */
package com.evnelia.data.remote

import com.evnelia.models.Address
import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.City
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.CustomerPasswordResetToken
import com.evnelia.models.DeliveryZone
import com.evnelia.models.IdempotencyKey
import com.evnelia.models.Menu
import com.evnelia.models.OneSignalCredentials
import com.evnelia.models.Option
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderSession
import com.evnelia.models.Product
import com.evnelia.models.Review
import com.evnelia.models.Success
import com.evnelia.models.TransactionSequence
import com.evnelia.models.dto.BookPreOrderTimeSlotRequest
import com.evnelia.models.dto.ChargeSurchargeDTO
import com.evnelia.models.dto.ConfirmPreOrderTimeSlotRequest
import com.evnelia.models.dto.DeleteCustomerDTO
import com.evnelia.models.dto.LoginDTO
import com.evnelia.models.dto.PasswordChangeDTO
import com.evnelia.models.dto.PasswordResetDTO
import com.evnelia.models.dto.SendRegisterDetailsDTO
import com.evnelia.models.dto.SetupIntentDTO
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.models.payment.checkout.model.CheckOutInstrument
import com.evnelia.models.payment.checkout.model.Payment
import com.evnelia.models.payment.paysafe.Authentication
import com.evnelia.models.payment.paysafe.AuthenticationIdResponse
import com.evnelia.models.payment.paysafe.AuthenticationResponse
import com.evnelia.models.payment.paysafe.Authorization
import com.evnelia.models.payment.paysafe.Card
import com.evnelia.models.payment.paysafe.request.AuthenticationRequest
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.SetupIntent
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit binds each method to an HTTP call: paths with no leading slash resolve against the base
 * URL's path, while paths starting with "/" replace that path and keep only its host.
 */
interface ApiService {

    /**
     * Returns the authenticated Customer parsed from the body. On a failed status body() is null
     * and the server's reply is in errorBody().
     */
    @POST("api/v2/customers/authenticate")
    suspend fun login(@Body loginDto: LoginDTO?): Response<Customer>

    /**
     * Because of the leading slash this resolves from the host root and drops any path on the base
     * URL. The reply comes back as a raw ResponseBody, which the caller parses and must read or
     * close to free the connection.
     */
    @POST("/api/v2/customers/temporary_token")
    suspend fun guestLogin(@Body loginDto: LoginDTO?): Response<ResponseBody>

    @POST("api/v2/discounts/calculate-order-discount")
    suspend fun calculateDiscounts(@Body customerOrder: CustomerOrder?): Response<CustomerOrder>

    @POST("api/v2/customers")
    suspend fun createCustomer(@Body customerDTO: Customer?): Response<Customer>

    @PUT("api/v2/customers")
    suspend fun updateCustomer(@Body customerDTO: Customer?): Response<Customer>

    @HTTP(method = "DELETE", path = "api/v1/customers", hasBody = true)
    suspend fun deleteCustomer(@Body deleteCustomerDTO: DeleteCustomerDTO?): Response<ResponseBody>

    @GET("api/v2/customers/{customerID}")
    suspend fun findCustomerById(@Path("customerID") customerID: Int): Response<Customer>
    /*ORDER*/
    @POST("api/v2/customerorders")
    suspend fun createCustomerOrder(@Body customerOrder: CustomerOrder?): Response<CustomerOrder>

    /**
     * Filters go in the map, and each entry becomes one query parameter. Retrofit rejects a null
     * map, or a null key or value, with IllegalArgumentException.
     */
    @GET("api/v2/customerorders")
    suspend fun getCustomerOrders(@QueryMap params: Map<String, String>?): Response<List<CustomerOrder>>

    /**
     * The Kotlin parameter named customerID fills the {customerOrderId} segment, so callers pass
     * the order id there. excludeFields defaults to null, which leaves it out of the URL.
     */
    @GET("api/v2/customerorders/{customerOrderId}")
    suspend fun getCustomerOrder(
        @Path("customerOrderId") customerID: Int, @Query("excludeFields") excludeFields: String? = null
    ): Response<CustomerOrder>

    @GET("api/v2/paymentmethods")
    suspend fun findPaymentMethods(@QueryMap params: Map<String, String>?): Response<List<PaymentMethod>>

    @GET("api/v2/businesssubcategories")
    suspend fun getBusinessSubCategories(@QueryMap params: Map<String, String>?): Response<List<BusinessSubCategory>>

    @GET("/api/v2/businesscategories")
    suspend fun getBusinessCategories(
        @Query("companyID") companyId: Int, @Query("type") deliveryZoneType: String?
    ): Response<List<BusinessCategory>>

    @GET("/api/v2/businesscategories")
    suspend fun getBusinessCategories(
        @Query("companyID") companyId: Int,
        @Query("type") deliveryZoneType: String?,
        @Query("latitude") latitude: String? = null,
        @Query("longitude") longitude: String? = null
    ):
            Response<List<BusinessCategory>>

    @GET("api/v2/geodatabase/cities")
    suspend fun getCitiesFromCountryAndCompany(
        @Query("countryID") countryID: Int, @Query("companyID") companyID: Int
    ): Response<List<City>>

    @GET("api/v2/menus")
    suspend fun findMenus(@QueryMap params: Map<String, String>?): Response<List<Menu>>

    @GET("api/v2/menus/{id}")
    suspend fun findMenuById(
        @Path("id") id: Int, @QueryMap params: Map<String, String>?
    ): Response<Menu>

    @GET("api/v2/products/{id}")
    suspend fun findProductById(
        @Path("id") id: Int, @QueryMap params: Map<String, String>?
    ): Response<Product>

    @GET("api/v2/options/{id}")
    suspend fun findOptionById(@Path("id") id: Int): Response<Option>

    @POST("api/v2/discounts/calculate-promocode-discount")
    suspend fun calculatePromoCodeDiscounts(@Body customerOrder: CustomerOrder?): Response<CustomerOrder>

    /**
     * A call written as findBranches(params) resolves to this overload, which sends no
     * X-Event-Type header at all.
     */
    @GET("api/v2/branches")
    suspend fun findBranches(@QueryMap params: Map<String, String>?): Response<List<Branch>>

    /**
     * The default here is an empty string, not null, so the X-Event-Type header is still sent with
     * an empty value. Only passing null leaves it off.
     */
    @GET("api/v2/branches")
    suspend fun findBranches(
        @QueryMap params: Map<String, String>?, @Header("X-Event-Type") eventType: String? = ""
    ): Response<List<Branch>>

    /**
     * Same route as findBranches, with companyID and excludeFields as fixed query parameters. A
     * null excludeFields is dropped.
     */
    @GET("api/v2/branches")
    suspend fun findBranchesByCompanyId(
        @Query("companyID") companyId: Int, @Query("excludeFields") excludeFields: String?
    ): Response<List<Branch>>

    /**
     * encoded = true inserts the value without percent-encoding, which leaves an Int's digits
     * unchanged: 42 gives api/v2/branches/42. The params default is an empty map, not null, so
     * leaving it out adds no query parameters instead of throwing.
     */
    @GET("api/v2/branches/{branchID}")
    suspend fun getBranch(
        @Path(value = "branchID", encoded = true) branchID: Int,
        @QueryMap params: Map<String, String>? = emptyMap(),
        @Header("X-Event-Type") eventType: String? = ""
    ): Response<Branch>

    /**
     * A POST with no parameters, so Retrofit sends an empty body and the server alone produces the
     * returned TransactionSequence.
     */
    @POST("api/v2/transactionsequences")
    suspend fun getTransactionSequence(): Response<TransactionSequence>

    @GET("api/v2/idempotencykeys")
    suspend fun findIdempotencyKeys(@Query("customerID") customerID: Int): Response<List<IdempotencyKey>>

    @POST("api/v2/customerpasswordresettokens")
    suspend fun resetPassword(@Body passwordResetDTO: PasswordResetDTO?): Response<CustomerPasswordResetToken>

    /**
     * Uses the api/v2/customers route that createCustomer and updateCustomer reach with POST and
     * PUT, so only the HTTP method tells these calls apart. The reply is returned raw.
     */
    @PATCH("api/v2/customers")
    suspend fun updatePassword(@Body passwordChangeDTO: PasswordChangeDTO?): Response<ResponseBody>

    /**
     * Resolves from the host root because of the leading slash. encoded has no effect on an Int
     * id.
     */
    @GET("/api/v2/companies/{id}")
    suspend fun getCompany(
        @Path(value = "id", encoded = true) companyId: Int
    ): Response<Company>

    @GET("api/v2/deliveryzones")
    suspend fun findDeliveryZones(@QueryMap params: Map<String, String>?): Response<List<DeliveryZone>>

    /**
     * This and the three address routes below all start with a slash, so each ignores any path
     * prefix in the base URL.
     */
    @GET("/api/v2/addresses")
    suspend fun getAddresses(@Query("customerID") customerID: Int): Response<List<Address>>

    @POST("/api/v2/addresses")
    suspend fun createAddress(@Body addressDto: Address?): Response<Address>

    @PUT("/api/v2/addresses")
    suspend fun updateAddress(@Body addressDto: Address?): Response<Address>

    @DELETE("/api/v2/addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: Int): Response<Address>

    @GET("api/v2/preorderings")
    suspend fun getPreOrderingTimes(
        @QueryMap params: Map<String, String>?
    ): Response<List<PreOrderSession>>

    /**
     * The body is parsed as a bare JSON boolean, so the caller reads the outcome from body() as
     * well as from the status.
     */
    @POST("api/v2/preorderings/confirmpreordertimeslot")
    suspend fun confirmPreOrderTimeSlot(@Body confirmPreOrderTimeSlotRequest: ConfirmPreOrderTimeSlotRequest?): Response<Boolean>

    @POST("api/v2/preorderings/bookpreordertimeslot")
    suspend fun bookPreOrderTimeSlot(@Body bookPreOrderTimeSlotRequest: BookPreOrderTimeSlotRequest?): Response<Boolean>

    /**
     * Returns a bare integer, so the configured converter must accept a top-level number as the
     * whole body.
     */
    @GET("api/v2/branches/count")
    suspend fun countBranches(@QueryMap params: Map<String, String>?): Response<Int>

    @POST("api/v2/onesignalcredentials")
    suspend fun createOneSignalCredentials(@Body oneSignalCredentials: OneSignalCredentials?): Response<OneSignalCredentials>

    /**
     * Unlike createStripeUser, this returns a raw ResponseBody that the caller must parse and
     * close.
     */
    @GET("api/v2/stripeuser/{customerId}")
    suspend fun findStripeUserByCustomerID(@Path("customerId") customerId: Int): Response<ResponseBody>

    @POST("api/v2/stripeuser")
    suspend fun createStripeUser(@Body stripeUser: StripeUser?): Response<StripeUser>

    /**
     * A null stripeCustomerID makes Retrofit throw IllegalArgumentException before any request is
     * sent, because path values must not be null.
     */
    @GET("api/v2/stripe/customers/{stripeCustomerID}/paymentmethods")
    suspend fun findStripePaymentMethods(
        @Path("stripeCustomerID") stripeCustomerID: String?,
        @QueryMap params: Map<String, String>?
    ): Response<List<StripePaymentMethod>>

    @POST("api/v2/stripe/paymentintents")
    suspend fun createStripePaymentIntent(@Body paymentIntent: PaymentIntent?): Response<PaymentIntent>

    /**
     * The request is a SetupIntentDTO but the reply is parsed as a SetupIntent, so the sent and
     * returned shapes differ.
     */
    @POST("api/v2/stripe/setupintents")
    suspend fun createStripeSetupIntent(@Body setupIntentDTO: SetupIntentDTO?): Response<SetupIntent>

    /**
     * The path carries the Stripe payment method id as a string and the query carries the integer
     * paymentMethodID. For "abc" and 3 the request is
     * /api/v2/stripe/paymentmethods/abc?paymentMethodID=3.
     */
    @GET("/api/v2/stripe/paymentmethods/{stripePaymentMethodID}")
    suspend fun findStripePaymentMethod(
        @Path("stripePaymentMethodID") stripePaymentMethodID: String?,
        @Query("paymentMethodID") paymentMethodID: Int
    ): Response<StripePaymentMethod>

    @POST("api/v2/stripe/customers")
    suspend fun createStripeCustomer(@Body stripeCustomer: StripeCustomer?): Response<StripeCustomer>

    /**
     * The Kotlin name stripeCustomerID fills the {customerID} placeholder. It takes the Stripe
     * string id, not the integer id that findCustomerById uses.
     */
    @GET("api/v2/stripe/customers/{customerID}")
    suspend fun findStripeCustomer(
        @Path("customerID") stripeCustomerID: String?, @QueryMap params: Map<String, String>?
    ): Response<StripeCustomer>

    @POST("api/v2/stripe/customers/{stripeCustomerID}/paymentmethods")
    suspend fun createStripePaymentMethod(
        @Path("stripeCustomerID") stripeCustomerID: String?,
        @Body paymentMethod: StripePaymentMethod?
    ): Response<StripePaymentMethod>

    /**
     * With Response<Void> no body is read, so only the status code tells the caller whether the
     * deletion succeeded.
     */
    @DELETE("/api/v2/stripe/paymentmethods/{stripePaymentMethodID}")
    suspend fun deleteStripePaymentMethod(
        @Path("stripePaymentMethodID") stripePaymentMethodID: String?,
        @Query("paymentMethodID") paymentMethodID: Int
    ): Response<Void>

    /**
     * The path starts with rest/ rather than api/, but it is still resolved against the base URL's
     * path.
     */
    @PUT("rest/email-sender/send-registrationdetails")
    suspend fun emailRegisterDetails(@Body detailsDTO: SendRegisterDetailsDTO?): Response<ResponseBody>

    /**
     * An absolute URL, so Retrofit ignores the base URL and calls the geocoding service directly.
     * The API key travels as the key query parameter, and the parameter named country fills
     * components. Any null argument drops its parameter.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    suspend fun hitGoogleMapAPI(
        @Query("address") address: String?,
        @Query("components") country: String?,
        @Query("key") key: String?
    ): Response<GeocodingResponse>

    @GET("api/v2/postcodes/validate")
    suspend fun isFullPostCode(
        @Query("postCode") postCode: String?,
        @Query("countryCode") countryCode: String?
    ): Response<Success>

    @POST("api/v2/reviews")
    suspend fun createReview(@Body review: Review?): Response<Review>

    /**
     * offset and limit default to 0 and 20, so the third page of twenty is offset = 40, limit =
     * 20. companyID and branchID have no default and come after the defaulted parameters, so
     * callers that skip offset or limit must pass them by name. A null status leaves that filter
     * out.
     */
    @GET("api/v2/reviews")
    suspend fun findReviews(
        @Query("offset") offset: Int? = 0,
        @Query("limit") limit: Int? = 20,
        @Query("companyID") companyID: Int,
        @Query("branchID") branchID: Int,
        @Query("status") status: String? = null
    ): Response<List<Review>>

    @GET("/api/v2/applicationversions")
    suspend fun getApplicationVersions(@QueryMap params: Map<String, String>?): Response<List<ApplicationVersion>>

    /**
     * The Checkout routes use api/v1, unlike most routes here. The Payment sent is answered with
     * the Payment the server records.
     */
    @POST("api/v1/checkout/payments")
    suspend fun requestPayment(@Body payment: Payment?): Response<Payment>

    @GET("api/v1/checkout/payments/{checkOutPaymentId}")
    suspend fun findPaymentByCheckOutPaymentId(
        @Path("checkOutPaymentId") checkOutPaymentId: String?,
        @Query("paymentMethodID") paymentMethodID: Int
    ): Response<Payment>

    @GET("api/v1/checkout/customers/{customerId}/instruments")
    suspend fun findCheckOutInstrumentsByCustomerId(
        @Path("customerId") customerId: Int,
        @Query("paymentMethodID") paymentMethodID: Int
    ): Response<List<CheckOutInstrument>>

    /**
     * Path values bind by name, not by position. With id = 7 and customerId = 12 the request goes
     * to api/v1/checkout/customers/12/instruments/7.
     */
    @DELETE("api/v1/checkout/customers/{customerId}/instruments/{id}")
    suspend fun deleteCheckOutInstrumentById(
        @Path("id") id: Int,
        @Path("customerId") customerId: Int,
    ): Response<Void>

    /**
     * Returns the order recomputed with the surcharge, the same CustomerOrder type that
     * calculateDiscounts returns.
     */
    @POST("api/v2/paymentmethodrules/charge-surcharge")
    suspend fun chargeSurcharge(@Body surchargeDTO: ChargeSurchargeDTO?): Response<CustomerOrder>
    /*PAYSAFE*/
    @GET
    suspend fun paysafeAuthenticationsLookup(
        @Url url: String?,
        @Header("Authorization") credentials: String?
    ): Response<AuthenticationIdResponse>

    @POST
    suspend fun paysafeGetChallengePayload(
        @Url url: String?,
        @Header("Authorization") credentials: String?,
        @Body authenticationRequest: AuthenticationRequest?
    ): Response<AuthenticationResponse>

    /**
     * Has the same request and reply types as paysafeGetChallengePayload, so the two differ only
     * in the url and body the caller supplies.
     */
    @POST
    suspend fun paysafeGetChallengePayloadByPaymentToken(
        @Url url: String?,
        @Header("Authorization") credentials: String?,
        @Body authenticationRequest: AuthenticationRequest?
    ): Response<AuthenticationResponse>

    @POST("api/v2/paysafe/cardpayments/authenticate")
    suspend fun paysafeAuthenticate(@Body authorization: Authentication?): Response<Authentication>

    @POST("api/v2/paysafe/cardpayments/{paymentToken}/auths")
    suspend fun paysafeAuths(
        @Path("paymentToken") paymentToken: String?,
        @Body authorization: Authorization?
    ): Response<Authorization>

    /**
     * Posts to the same route with the same types as paysafeAuths, so any difference between the
     * two calls lies in the paymentToken and Authorization the caller passes.
     */
    @POST("api/v2/paysafe/cardpayments/{paymentToken}/auths")
    suspend fun paysafeAuthsReuseCard(
        @Path("paymentToken") paymentToken: String?,
        @Body authorization: Authorization?
    ): Response<Authorization>

    /**
     * customerID and paymentMethodID fill the path and the map adds query parameters. For 5 and 2
     * the path is .../customers/5/paymentmethods/2/cards.
     */
    @GET("api/v2/paysafe/cardpayments/customers/{customerID}/paymentmethods/{paymentMethodID}/cards")
    suspend fun paysafeFindCards(
        @Path("customerID") customerID: Int,
        @Path("paymentMethodID") paymentMethodID: Int,
        @QueryMap params: Map<String, String>?
    ): Response<List<Card>>

    /**
     * cardID is a nullable String used as a path value, so passing null throws
     * IllegalArgumentException before sending. As with the other Void replies, only the status is
     * left to check.
     */
    @DELETE("api/v2/paysafe/cardpayments/customers/{customerID}/paymentmethods/{paymentMethodID}/cards/{cardID}")
    suspend fun paysafeDeleteCardByID(
        @Path("customerID") customerID: Int,
        @Path("paymentMethodID") paymentMethodID: Int,
        @Path("cardID") cardID: String?,
        @QueryMap params: Map<String, String>?
    ): Response<Void>

}
