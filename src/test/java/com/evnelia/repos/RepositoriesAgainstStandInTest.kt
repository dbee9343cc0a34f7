package com.evnelia.repos

import androidx.lifecycle.LiveData
import com.evnelia.core.network.result.Resource
import com.evnelia.core.network.result.Status
import com.evnelia.data.local.AppPrefs
import com.evnelia.result
import com.evnelia.standIn
import com.evnelia.models.Address
import com.evnelia.models.AddressField
import com.evnelia.models.CustomerOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiStandIn
import java.math.BigDecimal

/** The repositories, called with the arguments the view models pass, answered by stubs/api/ApiStandIn. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesAgainstStandInTest {
    /**
     * Nullable so that tearDown can skip stopping a server in any test that never called serve.
     */
    private var api: ApiStandIn? = null
    /**
     * A getter, so the global Koin context is looked up again on each access instead of being
     * captured when the test object is built.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Fetched from Koin on each read rather than held in a field.
     */
    private val prefs get() = koin.get<AppPrefs>()

    /** Serves stubs/api/data/[data].json on the app's API_BASE_URL port. */
    private fun serve(data: String) {
        api = standIn(data)
    }

    @After
    fun tearDown() {
        // The safe call makes this a no-op when serve was never reached.
        api?.stop()
    }


    /**
     * The assertion message carries the Resource's code and message, so a failed call shows the
     * server's reply; the !! throws if a successful Resource has no data.
     */
    private fun <T> LiveData<out Resource<out T>>.data(): T {
        val r = result()
        assertEquals("${r.code} ${r.message}", Status.SUCCESS, r.status)
        return r.data!!
    }

    /** AuthViewModel's sign-in with the data file's customer. */
    private fun signIn(email: String, password: String) = koin.get<UserRepository>().authenticate(email, password).data()

    @Test
    fun guestSessionLoadsTheCompanyThenTheCustomerSignsIn() {
        serve("restaurant")
        // SplashViewModel: guest token (placeholder IP), then company 126.
        assertEquals(Status.SUCCESS, koin.get<UserRepository>().onGuestLogin("203.0.113.10").result().status)
        // Kept so the test can show later that signing in replaces the guest token instead of
        // keeping it.
        val guestToken = prefs.jwtToken
        assertNotNull(guestToken)
        assertEquals("Evnelia Kitchen", koin.get<CompanyRepository>().getCompany(126).data().name)

        val jane = signIn("jane@example.com", "secret123")
        assertEquals(501, jane.id)
        assertEquals("jane@example.com", jane.email)
        assertNotNull(prefs.jwtToken)
        assertNotEquals(guestToken, prefs.jwtToken)
        // Signing in also persists the customer to prefs, which later repository calls read the
        // customer id from.
        assertEquals(501, prefs.customer!!.id)
        assertTrue(prefs.isLogin)
    }

    @Test
    fun wrongPasswordGetsTheServersMessage() {
        serve("restaurant")
        val users = koin.get<UserRepository>()
        users.onGuestLogin("203.0.113.10").result() // the guest token the sign-in screen is reached with
        // Read with result() rather than data(), because data() would fail its SUCCESS assertion
        // on this expected error.
        val wrong = users.authenticate("jane@example.com", "not-her-password").result()
        assertEquals(Status.ERROR, wrong.status)
        assertEquals(401, wrong.code)
        assertEquals("Wrong email or password", wrong.message)
    }

    @Test
    fun branchListAsksForActiveStoresByNameAndCategory() {
        serve("portal") // 1204 Old Sushi Bar is inactive and archived
        val branches = koin.get<BranchRepository>()
        // BranchListViewModel.getBranches(businessCategoryId = -1, no sub-categories, no location, searchName)
        fun listQuery(name: String? = null, categoryId: Int? = null) = hashMapOf(
            "companyID" to "126",
            "excludeFields" to "taxes,promoCodeDiscountRules,reviews,branchIntegrations,dayOpeningTimes,dateOpeningTimes,spreedly,paypal,stripe,braintree,paymentMethods",
            "offset" to "0", "limit" to "100", "active" to "1", "archive" to "0", "noCache" to "false",
        ).apply {
            // Keys are added only when an argument is given, and the category id is turned into a
            // string because the query map holds only strings.
            name?.let { put("name", it) }
            categoryId?.let { put("businessCategoryID", it.toString()) }
        }

        val all = branches.getBranches(listQuery(), false).data()
        // Only the three active, unarchived branches come back, so 1204 is filtered out by
        // active=1 and archive=0.
        assertEquals(listOf(1201, 1202, 1203), all.map { it.id })
        assertEquals(listOf("Burger Barn"), branches.getBranches(listQuery(name = "burger"), false).data().map { it.name })
        assertEquals(listOf(1203), branches.getBranches(listQuery(categoryId = 2), true).data().map { it.id })

        // SplashViewModel.countBranches: companyID and active=1.
        assertEquals(3, branches.countBranches(hashMapOf("companyID" to "126", "active" to "1")).data())

        // SplashViewModel.branch for a guest: the company's first branch, kept in the prefs.
        assertEquals(1201, branches.getFirstBranch(126).data().id)
        // getFirstBranch both returns the branch and stores it in prefs, which is what this line
        // checks.
        assertEquals(1201, prefs.branch!!.id)
    }

    @Test
    fun placedOrderShowsInTheHistoryTabItsStatusBelongsTo() {
        serve("restaurant")
        val jane = signIn("jane@example.com", "secret123")
        val orders = koin.get<OrdersRepository>()

        // A fresh transaction sequence is fetched first so that the order carries it, and the
        // server echoes it back as transId.
        val sequence = koin.get<BranchRepository>().getTransactionSequence().data().sequenceID
        // OrderSummaryFragment.createCustomerOrder, cash collection at 1002 Shoreditch (ORDERCONFIRMATION).
        val placed = orders.createCustomerOrder(CustomerOrder(
            customerId = jane.id, branchId = 1002, transId = sequence, orderType = "COLLECTION", paymentType = "CASH",
            amount = BigDecimal("18.50"), subTotal = BigDecimal("18.50"), surCharge = BigDecimal.ZERO,
            orderStatus = "PROCESSED", orderConfirmationStatus = "PENDING", customerType = "MEMBER", sitePreference = "Android",
            customerFirstName = jane.firstName, customerLastName = jane.lastName, customerPhone = jane.phone,
        )).data()
        // The id is nullable until the server assigns one when the order is created.
        val orderId = placed.id!!
        assertEquals(sequence, placed.transId)

        // OrdersViewModel.getCustomerOrders with OrderHistoryListFragment's status lists for tab 0 / tab 1.
        fun tab(position: Int) = orders.getCustomerOrders(
            offset = 0, limit = 10, companyID = 126, customerID = prefs.customer!!.id, orderStatus = "PROCESSED",
            orderConfirmationStatus = if (position == 0) "PENDING,READYTOPICKUP,ONITSWAY,ACCEPTED,AUTOCONFIRMED"
            else "REJECTED,COMPLETED,AUTOCONFIRMED,ACCEPTED",
        ).data().map { it.id }
        // A new order is PENDING, which is only in tab 0's list, so it shows in tab 0 and not in
        // tab 1.
        assertEquals(listOf(orderId), tab(0))
        assertEquals(emptyList<Int>(), tab(1))

        api!!.setOrderStatus(orderId, "COMPLETED")
        assertEquals(emptyList<Int>(), tab(0))
        assertEquals(listOf(orderId), tab(1))
    }

    @Test
    fun createdAddressIsListedForTheCustomer() {
        serve("restaurant")
        val jane = signIn("jane@example.com", "secret123")
        val addresses = koin.get<AddressRepository>()

        // AddressAddFragment.saveAddress for a new address (postcode company, map point chosen).
        fun field(name: String, value: String) = AddressField().apply { fieldName = name; label = name.lowercase(); fieldValue = value }
        val created = addresses.createAddress(Address().apply {
            addressFields = arrayListOf(
                field("addressLine1", "5 Broadwick Street"), field("addressLine2", ""),
                field("postCode", "W1F 8PU"), field("coordinates", "51.5131, -0.1365"),
            )
            isArchive = false
            isDefault = false
            customerId = jane.id
        }).data()
        assertNotNull(created.id)
        assertEquals("W1F 8PU", created.getPostZipCode()!!.fieldValue)

        val listed = addresses.getAddresses(jane.id).data()
        // Address 701 comes from the data file and is listed before the new one.
        assertEquals(listOf(701, created.id), listed.map { it.id })
        // The coordinates field holds the text "51.5131, -0.1365", and its first number is read
        // back as the latitude.
        assertEquals(51.5131, listed.last().getCoordinates()!!.latitude, 1e-9)
    }

    @Test
    fun postcodeIsValidatedThenGeocodedInTheCompanysCountry() {
        serve("zipcode") // US company: the geocoding call asks for components=country:US
        prefs.company = koin.get<CompanyRepository>().getCompany(126).data() // SplashViewModel.saveCompany
        val addresses = koin.get<AddressRepository>()

        // BranchListFragment.checkPostCode: isFullPostCode(code, company locale's country), then hitGoogleMapAPI(code).
        assertEquals(true, addresses.isFullPostCode("10011", "US").data().successful)
        val known = addresses.hitGoogleMapAPI("10011").data()
        assertEquals("OK", known.status)
        val result = known.results.single()
        assertEquals(40.7418, result.geometry.location.lat, 1e-9)
        assertEquals(-74.0002, result.geometry.location.lng, 1e-9)
        assertTrue(result.addressComponents.any { it.shortName == "10011" })

        // 99999 fails validation, yet the geocoding call is still answered, with ZERO_RESULTS and
        // no results.
        assertEquals(false, addresses.isFullPostCode("99999", "US").data().successful)
        val unknown = addresses.hitGoogleMapAPI("99999").data()
        assertEquals("ZERO_RESULTS", unknown.status)
        assertTrue(unknown.results.isEmpty())
    }
}
