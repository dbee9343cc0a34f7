/*
 * Holds state shared by the main screens: chosen city, customer, company, branch, basket and cart,
 * plus map settings read from the stored company. Screens observe LiveData fields such as city,
 * onCustomer, getCompany and onAddedCard, which the setters and actions here fill. Setting branch
 * also writes it into the private basket, so the two stay in step. Branch and app-version loads
 * pass straight to the repositories, while logout and cart clearing reset local state, stored
 * prefs or both. stripePaymentMethods is lateinit and must be assigned before addedCard runs.
 */
package com.evnelia.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.clevertap.android.sdk.CleverTapAPI
import com.onesignal.OneSignal
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.core.ui.RemoteConfigData
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Area
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.City
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.Menu
import com.evnelia.models.ShoppingCart
import com.evnelia.models.WorkFlowSetting
import com.evnelia.models.payment.checkout.model.CheckOutInstrument
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.CompanyRepository
import com.evnelia.repos.UserRepository
import com.evnelia.utils.Log
import org.json.JSONObject
import java.util.LinkedList

class MainViewModel(
    private val branchRepo: BranchRepository,
    private val companyRepo: CompanyRepository,
    private val userRepo: UserRepository,
    val prefs: AppPrefs
) : BaseViewModel() {
    val isReview: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; addedCard
     * adds to it directly.
     */
    lateinit var stripePaymentMethods: ArrayList<StripePaymentMethod>
    lateinit var checkOutInstruments: ArrayList<CheckOutInstrument>

    var config: RemoteConfigData = RemoteConfigData()
    var businessCategory: BusinessCategory? = null
    var businessCategorySelected: BusinessCategory? = null
    var businessSubCategories: BusinessSubCategory? = null
    var listSubCategoryIdSelected: ArrayList<Int> = ArrayList()
    var businessSubCategoryIds: List<Int>? = null
    /**
     * Counts back steps handled inside the screen; each backPressed call with a positive count
     * uses up one.
     */
    var customBackStack = 0
    var storeListing = false
    var menu: Menu? = null
    var postCode: String? = ""
    var addAddressPinMyLocation = true
    /**
     * Starts as the lowercased default and is replaced only when getDeliveryZoneSetting finds an
     * add_address_map_service parameter.
     */
    var addAddressMapService = "DEFAULT_GEOLOCATION_VIEW".lowercase()
    var storeSearchPinMyLocation = true
    var storeSearchMapService = "DEFAULT_GEOLOCATION_VIEW".lowercase()
    var shoppingCart: ShoppingCart = ShoppingCart()
    var orderType = ""

    var area: Area? = null
    private var _basket: Basket = Basket()
    var cities: Collection<City>? = LinkedList()
    var clevertapDefaultInstance: CleverTapAPI? = null


    private val _city: MutableLiveData<City> = MutableLiveData()
    val city: LiveData<City> = _city

    private val _customer: MutableLiveData<Customer> = MutableLiveData()
    val onCustomer: LiveData<Customer> = _customer

    /**
     * Seeded from prefs at construction so company returns the stored company before any
     * network load.
     */
    private val _getCompany: MutableLiveData<Company> =
        MutableLiveData<Company>().also { it.value = prefs.company }
    val getCompany: LiveData<Company> = _getCompany

    private val _resetPreOrderDateTime: MutableLiveData<Boolean> = MutableLiveData()
    val onResetPreOrderDateTime: LiveData<Boolean> = _resetPreOrderDateTime

    private val _addedCard: MutableLiveData<StripePaymentMethod> = MutableLiveData()
    val onAddedCard: LiveData<StripePaymentMethod> = _addedCard

    private val _onBackPressed: MutableLiveData<Boolean> = MutableLiveData()
    var onBackPressed: LiveData<Boolean> = _onBackPressed

    val wasInBackground: MutableLiveData<Boolean> = MutableLiveData()

    fun setCity(city: City?) {
        _city.value = city
    }

    fun setCustomer(customer: Customer?) {
        _customer.value = customer
    }

    /**
     * Returns nothing; it republishes the stored customer, so callers read the result through
     * onCustomer.
     */
    fun getCustomer() {
        _customer.value = prefs.customer
    }


    /**
     * Clears the stored customer, remembered credentials and login flag, then publishes null so
     * onCustomer observers see the signed-out state.
     */
    fun logout() {
        prefs.customer = null
        prefs.userNameRemember = null
        prefs.passwordRemember = null
        prefs.login = false
        setCustomer(null)
    }

    /**
     * Reads the current LiveData value, which is the prefs-seeded company until _getCompany
     * changes; it can be null.
     */
    val company: Company?
        get() = getCompany.value


    // setting the branch also updates the basket's branch
    var branch: Branch? = null
        set(value) {
            field = value
            _basket.branch = value
        }

    val basket: Basket
        get() = _basket

    fun getBranch(
        branchId: Int,
        noCache: Boolean = false,
        isSelectStore: Boolean = false
    ): LiveData<Resource<Branch>> {
        // Passes the flags straight to the repository; loading state and errors arrive wrapped in
        // Resource.
        return branchRepo.getBranch(branchId, noCache, isSelectStore)
    }

    fun resetPreOrderDateTime() {
        // postValue lets this run off the main thread; several posts before dispatch deliver only
        // the last value.
        _resetPreOrderDateTime.postValue(true)
    }

    fun clearShoppingCart() {
        // Empties both the basket and the cart; branchId -1 leaves the cart tied to no branch.
        _basket.items.clear()
        shoppingCart.items.clear()
        shoppingCart.branchId = -1
        // send tag add_to_cart to OneSignal
        sendTagsOneSignal()

    }

    private fun sendTagsOneSignal() {
        // Any exception while building or sending the tags is printed and swallowed, so clearing
        // the cart still finishes.
        try {
            val tags = JSONObject()
            tags.put("add_to_cart", "")
            OneSignal.sendTags(tags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addedCard(stripePaymentMethod: StripePaymentMethod?) {
        // A null card does nothing; a new card goes in at index 0, so it is listed first.
        stripePaymentMethod?.let {
            stripePaymentMethods.add(0, it)
            Log.d(stripePaymentMethods.size.toString())
            _addedCard.postValue(it)
        }
    }

    fun getDeliveryZoneSetting() {
        // The loop keeps overwriting settingFound, so the last setting whose channel is ANDROID or
        // ALL wins; for channels [ANDROID, ALL] the ALL one is used. No company, no settings or no
        // match leaves every field unchanged.
        val channelPlatform = prefs.company?.let { company ->
            company.workFlowSettings?.let { workFlowSettings ->
                var settingFound: WorkFlowSetting? = null
                workFlowSettings.forEach { workFlowSetting ->
                    if (workFlowSetting.channel == "ANDROID" || workFlowSetting.channel == "ALL") {
                        settingFound = workFlowSetting
                    }
                }
                settingFound
            }
        }

        channelPlatform?.workFlowSettingParams?.forEach {
            // Values are lowercased first, so only "yes" in any case gives true: "Yes" is true,
            // "true" is false. Map-service values are kept lowercased, and unknown keys are
            // ignored.
            val value = it.value.lowercase()
            val valueBoolean = (value == "yes")
            when (it.key) {
                "store_search_pin_my_location" -> storeSearchPinMyLocation = valueBoolean
                "store_search_map_service" -> storeSearchMapService = value
                "add_address_pin_my_location" -> addAddressPinMyLocation = valueBoolean
                "add_address_map_service" -> addAddressMapService = value
            }
        }

    }

    fun backPressed(): Boolean {
        // true means one custom step was used and onBackPressed was signalled, so customBackStack
        // 2 becomes 1; false tells the caller to handle back normally.
        return if (customBackStack > 0) {
            customBackStack--
            _onBackPressed.postValue(true)
            true
        } else {
            false
        }
    }

    fun getApplicationVersions(
        applicationId: String,
        versionType: Int = 0,
        forceUpdate: Int = 1
    ): LiveData<Resource<List<ApplicationVersion>>> {
        // Passes straight to the company repository; with no arguments given, versionType is 0 and
        // forceUpdate is 1.
        return companyRepo.getApplicationVersions(applicationId, versionType, forceUpdate)
    }

    fun updateCustomer(customer: Customer) {
        userRepo.updateCustomer(customer)
    }

}
