/*
 * Shows the branches (stores) around a saved location, filtered by business category,
 * sub-categories and an optional name search, and opens a branch's menu when one is tapped.
 * initView chooses between a store-listing flow and a plain category flow. The store-listing flow
 * adds postcode entry, a sub-category chip row and a refresh after the app returns from
 * background. Both flows end in getBranches, which drops the previous request's observer and fills
 * either the list or the empty state. A typed postcode is validated by the view model, geocoded,
 * and saved with its coordinates before sub-categories and branches reload. Tapping a branch while
 * the cart holds items from another branch asks before the cart is cleared.
 */
package com.evnelia.ui.branch_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentBranchListBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.removeWS
import com.evnelia.extentions.runAfter
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showKeyboard
import com.evnelia.extentions.showToast
import com.evnelia.extentions.then
import com.evnelia.extentions.visible
import com.evnelia.models.Branch
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Company
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Locale

class BranchListFragment : BaseNavFragment<BranchListViewModel, FragmentBranchListBinding>() {
    /**
     * Held so an open dialog can be dismissed before a new one is shown and again in
     * onDestroyView.
     */
    private var changeStoreDialog: AlertDialog? = null
    /**
     * Latest non-empty result; replaced by a fresh copy on each successful load and handed to the
     * adapter.
     */
    private var branches = arrayListOf<Branch>()
    /**
     * Created on the first successful load in setUpRecyclerView and reused afterwards through
     * setItems.
     */
    private var adapter: BranchAdapter? = null

    /**
     * Assigned in initView from prefs with !!, so initView throws when no company is stored, and
     * any method that reads this before initView throws too.
     */
    private lateinit var company: Company
    /**
     * Search point for every request; null leads onRefresh to the location-unavailable empty
     * state. hitGoogleMapAPI replaces it after a postcode is geocoded.
     */
    private var latLng: LatLng? = null
    private var businessCategoryId: Int? = null
    /**
     * Current sub-category filter; when non-empty, getBranches sends isFilter = true and pushEvent
     * reports STORE_FILTERING. The chip adapter callback swaps in a whole new list.
     */
    private var subCategoryIDs = arrayListOf<Int>()

    override val viewModel: BranchListViewModel by viewModel()
    private val prefs: AppPrefs by inject()
    private val args: BranchListFragmentArgs by navArgs()

    /**
     * Kept so the observer of the previous request can be removed; without this an older response
     * could still overwrite the list after a newer search.
     */
    private var branchesLiveData: LiveData<Resource<List<Branch>>>? = null

    /**
     * Mirrors into the progress bar, and onItemClick ignores taps while it is true.
     */
    var isLoading = false
        set(value) {
            field = value
            viewBinding.progressBar.visible = value
        }

    override fun initView() {
        super.initView()

        company = mainViewModel.prefs.company!!
        // The postcode argument becomes the title in uppercase; in the store-listing flow
        // onRefresh later sets the title again.
        if (args.postCode != null) {
            viewBinding.tvTitle.text = args.postCode!!.uppercase()
        }
        latLng = prefs.latLngSave
        businessCategoryId = args.businessCategoryId

        // The first pass sets up one of the two flows. A later pass reloads only when the shared
        // view model holds a selected category; otherwise the existing list stays as it is.
        when {
            !initiated -> {
                if (mainViewModel.storeListing) {
                    initStoreListingFlow()
                } else {
                    viewBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    // Values of -1 or below mean no sub-category was passed; for example
                    // businessSubCategoryId 5 gives subCategoryIDs [5], so the first load is
                    // filtered.
                    if (args.businessSubCategoryId > -1) {
                        subCategoryIDs.add(args.businessSubCategoryId)
                    }
                    getBranches()
                }
            }

            mainViewModel.businessCategorySelected != null -> {
                businessCategoryId = mainViewModel.businessCategorySelected?.id
                // Copied so that clearing or replacing the local list later leaves the shared
                // selection untouched.
                subCategoryIDs = ArrayList(mainViewModel.listSubCategoryIdSelected)
                getBranches()
            }

        }
        // Set only after the when, so the first-pass branch runs exactly once.
        initiated = true
    }

    private fun initStoreListingFlow() {
        // Refreshes the list whenever the shared flag reports a return from background.
        mainViewModel.wasInBackground.observe(owner) {
            // True if the app was in background
            // before this, so we need to refresh
            if (it) {
                onRefresh()
            }
        }
        // Both this call and onRefresh below rely on latLng having been read from prefs in
        // initView.
        getBusinessSubCategories()
        setNavIcon()
        // Tapping the title switches the header into postcode edit mode, and the nav icon becomes
        // a back arrow; the back listener in initListeners undoes this.
        viewBinding.tvTitle.setOnClickListener {
            mainViewModel.customBackStack = 1
            viewBinding.tvTitle.visible = false
            viewBinding.etPostcode.visible = true
            viewBinding.etPostcode.requestFocus()
            showKeyboard(viewBinding.etPostcode)
            setNavIcon(true)
        }
        onRefresh()
        // Opens edit mode on the first tap, and submits the postcode when the editor is already
        // showing.
        viewBinding.cvSearchByPostcode.setOnClickListener {
            if (!viewBinding.etPostcode.visible) {
                viewBinding.tvTitle.performClick()
            } else {
                validatePostCode()
            }
        }
        // Done and Search both clear the name query without submitting it, then validate;
        // returning true consumes the action, while other actions are left to the default
        // handling.
        viewBinding.etPostcode.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewBinding.searchView.setQuery("", false)
                validatePostCode()
                true
            } else false
        }

        val colorNavbarText = mainViewModel.config.navbarTextColorList
        // Hint colour is the navbar text colour at alpha 125 of 255, roughly half opacity.
        val colorTextHint: Int = colorNavbarText.withAlpha(125).defaultColor
        viewBinding.etPostcode.setHintTextColor(colorTextHint)
    }

    /**
     * Without a location, shows the empty state with only the postcode card to act on; otherwise
     * titles the screen with the saved postcode and reloads, keeping the current search text.
     */
    private fun onRefresh() {
        if (latLng == null) {
            viewBinding.tvTitle.text = getString(R.string.text_location_unavailable)
            viewBinding.searchView.visible = false
            viewBinding.layoutEmpty.visible = true
            viewBinding.recyclerView.visible = false
            viewBinding.subCategoryRecycler.visible = false
            viewBinding.tvNoResultTitle.text = getString(R.string.dont_have_location_specified)
            viewBinding.tvNoResultContent.visible = false
            viewBinding.cvSearchByPostcode.visible = true
            viewBinding.imgFilters.visible = false
        } else {
            viewBinding.tvTitle.text = prefs.postCodeSave
            getBranches(viewBinding.searchView.query.toString())
        }
    }

    /**
     * The back arrow is used in postcode edit mode and the hamburger otherwise; both are tinted
     * with the navbar text colour.
     */
    private fun setNavIcon(back: Boolean = false) {
        if (back) viewBinding.ivBack.setImageResource(R.drawable.ic_arrow_left)
        else viewBinding.ivBack.setImageResource(R.drawable.ic_hamburger_menu)
        viewBinding.ivBack.imageTintList = mainViewModel.config.navbarTextColorList
    }

    private fun validatePostCode() {
        // Normalised with removeWS and uppercased before comparing with the saved postcode.
        val postCode = viewBinding.etPostcode.text.toString().removeWS().uppercase()
        if (postCode.isBlank()) {
            showAlertDialog(R.string.postcode_required)
        } else if (postCode == prefs.postCodeSave) {
            viewBinding.tvTitle.text = postCode
            getBusinessSubCategories()
            getBranches()
        } else checkPostCode(postCode)
    }

    /**
     * First step of two: the view model checks the postcode against the company locale's country,
     * and only a successful answer goes on to geocoding. isLoading is left true on that path;
     * hitGoogleMapAPI clears it once its own resource stops loading.
     */
    private fun checkPostCode(postCode: String) {
        viewModel.isFullPostCode(postCode, Util.getCompanyLocale(company).country)
            .observe(owner) {
                if (it.isLoading) isLoading = true
                if (it.isSuccess) {
                    if (it.data?.successful == true) hitGoogleMapAPI(postCode)
                    else {
                        isLoading = false
                        showAlertDialog(R.string.postcode_invalid_length)
                    }
                } else if (it.isError) {
                    isLoading = false
                    shortToast(R.string.response_error)
                }
            }
    }

    private fun hitGoogleMapAPI(postCode: String) {
        viewModel.hitGoogleMapAPI(postCode).observe(owner) {
            if (!it.isLoading) isLoading = false
            if (it.isSuccess) {
                val rawStatus = it.data?.status?.lowercase(Locale.ROOT)
                // A partial match on the first result is treated as zero_results, so only an exact
                // match can change the saved location.
                val status = if (it.data?.results?.firstOrNull()?.partialMatch == true) {
                    "zero_results"
                } else rawStatus
                when (status) {
                    "ok" -> {
                        // Only the first result is used; its coordinates and the postcode are
                        // stored in prefs before sub-categories and branches are reloaded for the
                        // new point.
                        it.data?.results?.firstOrNull()?.let { result ->
                            val location = result.geometry?.location
                            latLng = location?.let { LatLng(it.lat, it.lng) }
                            if (latLng != null) {
                                mainViewModel.prefs.latLngSave = latLng
                                mainViewModel.prefs.postCodeSave = postCode
                                viewBinding.tvTitle.text = postCode
                                getBusinessSubCategories()
                                getBranches()
                            } else showToast(R.string.response_error)
                        }
                    }
                    "zero_results" -> showAlertDialog(R.string.postcode_invalid2)
                    else -> {
                        // Uses the API's error_message when present, otherwise the generic error
                        // text.
                        val status = it.data?.error_message ?: getString(R.string.response_error)
                        showToast(status)
                    }
                }
            }
            if (it.isError) showToast(R.string.response_error)
        }
    }

    override fun initListeners() {
        super.initListeners()

        // In store listing the back icon leaves postcode edit mode if it is open, and otherwise
        // toggles the drawer; outside store listing it navigates up.
        viewBinding.ivBack.setOnClickListener {
            if (mainViewModel.storeListing) {
                if (viewBinding.etPostcode.visible) {
                    viewBinding.etPostcode.visible = false
                    viewBinding.tvTitle.visible = true
                    hideKeyboard()
                    setNavIcon()
                } else {
                    (activity as MainActivity).toggleDrawer()
                }
            } else navigateUp()
        }

        viewBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Empty submissions are ignored; returning false keeps SearchView's default submit
                // handling.
                if (viewBinding.searchView.query.isNotEmpty())
                    getBranches(viewBinding.searchView.query.toString())
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text reloads through onRefresh with an empty query; the keyboard is
                // hidden after a 100 ms delay.
                if (newText.isEmpty()) {
                    onRefresh()
                    runAfter(100L) { hideKeyboard() }
                }
                return false
            }
        })

        viewBinding.imgFilters.setOnClickListener {
            // Passes the shared view model's category (or -1) and sub-category selection, not the
            // local subCategoryIDs.
            navigate(
                BranchListFragmentDirections.actionToBranchFiltersCuisinesFragment(
                    latLng,
                    mainViewModel.businessCategorySelected?.id ?: -1,
                    mainViewModel.listSubCategoryIdSelected.toIntArray()
                )
            )
        }
    }

    private fun getBusinessSubCategories() {
        // Runs only in store listing and only with a location; deliveryZoneType is read with !!,
        // so a null value throws here.
        if (!mainViewModel.storeListing) return

        if (latLng != null) {
            viewModel.getBusinessSubCategories(mainViewModel.businessCategory?.id, latLng, company.deliveryZoneType!!)
                .observe(owner) {
                    if (it.isSuccess) {
                        it.data?.let { categories -> setBusinessSubCategoryRecycler(ArrayList(categories)) }
                    }
                    if (it.isError) showToast(R.string.response_error)
                }
        }
    }

    private fun setBusinessSubCategoryRecycler(subCategories: ArrayList<BusinessSubCategory>) {
        // The filter is reset because the chip row is rebuilt or reloaded with new items; the chip
        // callback then sets a new id list and reloads branches.
        subCategoryIDs.clear()
        if (subCategories.isNotEmpty()) {
            viewBinding.subCategoryRecycler.visible = true
            // The layout manager and adapter are created once, and later calls only swap in new
            // items; an empty category list hides the row.
            if (viewBinding.subCategoryRecycler.adapter == null) {
                viewBinding.subCategoryRecycler.layoutManager =
                    LinearLayoutManager(
                        viewBinding.subCategoryRecycler.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                val adapter = SubCategoryAdapter(ArrayList(subCategories)) { ids ->
                    subCategoryIDs = ids
                    getBranches()
                }
                viewBinding.subCategoryRecycler.adapter = adapter
            } else {
                val adapter = viewBinding.subCategoryRecycler.adapter as? SubCategoryAdapter
                adapter?.setItems(ArrayList(subCategories))
            }
        } else viewBinding.subCategoryRecycler.visible = false
    }

    private fun noBranchFound(keyword: String? = "") {
        // With a keyword such as "pizza" the search view stays visible to edit, the postcode card
        // hides, and the texts use the keyword label. With a null or blank keyword the search view
        // hides, the postcode card shows in store listing, and the texts fall back to the postcode
        // label.
        val hasKeyword = !keyword.isNullOrBlank()
        viewBinding.layoutEmpty.visible = true
        viewBinding.searchView.visible = hasKeyword
        viewBinding.recyclerView.visible = false
        viewBinding.subCategoryRecycler.visible = false
        viewBinding.cvSearchByPostcode.visible = mainViewModel.storeListing && !hasKeyword
        val postCodeOrKeyword =
            getString(hasKeyword.then(R.string.keyword) ?: R.string.postcode).lowercase()
        viewBinding.tvNoResultTitle.text = getString(R.string.no_store_for_keyword, postCodeOrKeyword)
        viewBinding.tvNoResultContent.text = getString(R.string.no_store_for_keyword_sub, postCodeOrKeyword)
        viewBinding.tvNoResultContent.visible = false
        viewBinding.imgFilters.visible = false
    }

    /**
     * Each call first removes the previous LiveData's observers, so only the newest request
     * updates the screen. Every emission sets isLoading.
     */
    private fun getBranches(name: String? = null) {
        viewBinding.layoutEmpty.visible = false
        branchesLiveData?.removeObservers(owner)
        branchesLiveData = viewModel.getBranches(
            businessCategoryId,
            subCategoryIDs,
            company.deliveryZoneType,
            latLng,
            searchName = name,
            isFilter = subCategoryIDs.isNotEmpty()
        )
        branchesLiveData?.observe(owner) {
            isLoading = it.isLoading
            when {
                it.isError -> showToast(it.message ?: getString(R.string.response_error))
                it.isSuccess -> {
                    if (mainViewModel.clevertapDefaultInstance != null)
                        // Sent on every success, including empty results, only when the shared
                        // view model holds a tracking instance.
                        pushEvent(name, branches)
                    if (!it.data.isNullOrEmpty()) {
                        viewBinding.searchView.visible = true
                        viewBinding.layoutEmpty.visible = false
                        viewBinding.recyclerView.visible = true
                        viewBinding.imgFilters.visible = true
                        branches = ArrayList(it.data)
                        // A successful load while the postcode editor is open closes edit mode
                        // through the back icon's listener.
                        if (viewBinding.etPostcode.visible)
                            viewBinding.ivBack.performClick()
                        setUpRecyclerView()
                    } else noBranchFound(name)
                }
            }
        }
    }

    private fun pushEvent(keyword: String?, branches: List<Branch>?) {
        try {
            val event = HashMap<String, Any?>()
            event["Search_Keyword"] = keyword ?: ""
            event["Count_Of_Stores"] = branches?.size
            event["User_Logged_In"] = prefs.customer != null
            event["Device_Type"] = "ANDROID_ORDERING"
            event["Country_ID"] = company.companyLocale?.country
            event["Company_ID"] = company.id
            // Priority order: a non-empty keyword gives STORE_FILTERING_BY_NAME, then any selected
            // sub-category gives STORE_FILTERING, else STORE_SEARCH. Any Exception while building
            // or sending is ignored.
            val eventName = when {
                !keyword.isNullOrEmpty() -> "STORE_FILTERING_BY_NAME"
                subCategoryIDs.isNotEmpty() -> "STORE_FILTERING"
                else -> "STORE_SEARCH"
            }
            Util.trackEvent(mainViewModel.clevertapDefaultInstance, eventName, event)
        } catch (_: Exception) {
        }
    }

    internal fun onItemClick(branch: Branch) {
        // Example: cart branchId 7 with 2 items, tapping branch 9 opens the confirm dialog;
        // tapping branch 7, or any branch with an empty cart, goes straight to the menu. A null
        // cart branch id counts as -1.
        if (isLoading) return
        val branchId = mainViewModel.shoppingCart.branchId ?: -1
        if (branchId != branch.id && mainViewModel.shoppingCart.itemCount != 0) {
            showDialogChangeStore(branch)
        } else navigateToBranchMenu(branch)
    }

    private fun showDialogChangeStore(branch: Branch) {
        changeStoreDialog?.dismiss()
        // Not cancelable, so the user must pick a button. OK clears the cart through the view
        // model, empties its items list, then opens the menu; Cancel leaves the cart as it is.
        changeStoreDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.change_store)
            .setCancelable(false)
            .setPositiveButton(R.string.alert_ok) { _, _ ->
                mainViewModel.clearShoppingCart()
                mainViewModel.shoppingCart.items.clear()
                navigateToBranchMenu(branch)
            }
            .setNegativeButton(R.string.alert_cancel) { _, _ ->
                /*do nothing*/
            }
            .create()
        changeStoreDialog?.show()
    }

    private fun navigateToBranchMenu(branch: Branch) {
        // Send Branch ID as metadata for Bug Reporting Library
        ShakeHelper.setMetadata(
            "branch_id",
            branch.id.toString()
        )
        // Analytics and OneSignal tags are sent first; the shared branch and cart branch id are
        // then set before navigating, so later taps in onItemClick compare against this branch.
        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEventSelectedStore(branch)
        }
        if (Util.sendDataTagsOneSignal(prefs.customer)) {
            sendTagsOneSignal(branch)
        }
        mainViewModel.branch = branch
        mainViewModel.shoppingCart.branchId = branch.id
        navigate(BranchListFragmentDirections.actionToBranchMenuFragment(branch))
    }

    private fun sendTagsOneSignal(branch: Branch) {
        try {
            val tags = JSONObject()
            // store_selected holds the current time in seconds (milliseconds divided by 1000);
            // failures only print the stack trace.
            tags.put("store_selected", Calendar.getInstance().timeInMillis / 1000)
            tags.put("store_name", branch.name)
            tags.put("store_id", branch.id)
            tags.put("store_image", Util.cloudinaryUrl(branch.locationWebLogoUrl, 792))
            OneSignal.sendTags(tags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pushEventSelectedStore(branch: Branch) {
        // STORE_SELECTED event with the branch's details; any Exception is ignored.
        try {
            val event = HashMap<String, Any?>()
            event["Store_ID"] = branch.id
            event["Store_Name"] = branch.name
            event["User_Logged_In"] = prefs.customer != null
            event["Business_Types"] = branch.businessSubCategories
            event["Rating"] = branch.reviewScore
            event["Store_Open"] = branch.branchStatus
            event["Res_Image_Url"] = branch.locationWebLogoUrl
            event["Device_Type"] = "ANDROID_ORDERING"
            event["Country_ID"] = company.companyLocale?.country
            event["Company_ID"] = company.id
            Util.trackEvent(mainViewModel.clevertapDefaultInstance, "STORE_SELECTED", event)
        } catch (_: Exception) {
        }
    }

    private fun setUpRecyclerView() {
        // The adapter receives the click callback, business flag, company and config once; every
        // later load only calls setItems.
        if (adapter == null) {
            adapter = BranchAdapter(
                branches,
                this::onItemClick,
                prefs.isBusiness,
                company,
                mainViewModel.config
            )
            viewBinding.recyclerView.adapter = adapter
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
        adapter?.setItems(branches)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive its window.
        changeStoreDialog?.dismiss()
        super.onDestroyView()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentBranchListBinding.inflate(inflater, container, false)

    /**
     * Binds to a view that has already been inflated.
     */
    override fun bindViewBinding(view: View) = FragmentBranchListBinding.bind(view)

}
