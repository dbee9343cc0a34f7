/*
 * Turns a postcode typed into the search box into a list of delivery branches. The flow runs from
 * submit to checkIsFullPostCode, which validates the code through the view model. Depending on
 * addressType it then calls getBranches directly, or geocodes the postcode with hitGoogleMapAPI
 * first and passes the coordinates on. Branch results fill the RecyclerView, and a single result
 * also navigates to that branch's menu at once. The fragment shares state through
 * mainViewModel.branch, the shopping cart's branchId and items, and prefs.postCodeSave, which
 * replays the last successful postcode when the search view is set up.
 */
package com.evnelia.ui.home.button

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentBranchDeliveryBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.WorkFlowSetting
import com.evnelia.ui.branch_list.BranchListFragmentDirections
import com.evnelia.ui.home.HomeViewModel
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util
import java.util.Calendar
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BranchDeliveryFragment : BaseNavFragment<HomeViewModel, FragmentBranchDeliveryBinding>() {

    override val viewModel by viewModel<HomeViewModel>()
    /**
     * Kept as a field so an earlier change-store dialog can be dismissed before a new one is
     * built, and so it can be dismissed when the view is destroyed.
     */
    private var changeStoreDialog: AlertDialog? = null

    override fun initView() {
        super.initView()
        // The listener setup and saved-postcode replay run only while initiated is false, and
        // initiated is set true right after, so later initView calls on this instance skip them.
        if (!initiated) {
            setupSearchView()
        }
        initiated = true
    }

    private fun setupSearchView() {
        viewBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                hideKeyboard()
                // The query is trimmed and lowercased, so " SW1A 1AA " becomes "sw1a 1aa"; a null
                // query becomes an empty string and is still checked.
                val postCode = query?.trim()?.lowercase() ?: ""
                checkIsFullPostCode(postCode)
                return true
            }

            // Typing alone triggers nothing; only a submit starts a search.
            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }

        })
        if (viewModel.prefs.postCodeSave != null)
            // Passing true as the submit flag fires onQueryTextSubmit, so the saved postcode is
            // searched again automatically.
            viewBinding.searchView.setQuery(viewModel.prefs.postCodeSave, true)
    }

    /**
     * An address_view param of "none" wins over everything. Otherwise the company's
     * deliveryZoneType decides: for example, POLYGON with store_search_map_service
     * "zipcode2_no_geo" gives "search_by_postcode_lat_long", while RADIUS_MILES without that param
     * gives "none".
     */
    private fun addressType(): String {
        getWorkFlowSetting()?.workFlowSettingParams?.forEach { param ->
            if (param.key == "address_view") {
                val showAddress = param.value
                if (showAddress == "none") {
                    return "none"
                }
            }
        }
        val deliveryZoneType = mainViewModel.prefs.company?.deliveryZoneType
        when (deliveryZoneType) {
            "ZIPCODE",
            "ZIPCODE2" -> return "search_by_postcode"

            "RADIUS_MILES",
            "RADIUS_KILOMETRES",
            "POLYGON",
            "CITYPOLYGON" -> {
                getWorkFlowSetting()?.workFlowSettingParams?.forEach { param ->
                    if (param.key == "store_search_map_service") {
                        return if (param.value == "zipcode2_no_geo") "search_by_postcode_lat_long" else "google_map_view"
                    }
                }
                return "none"
            }

            else -> return "none"
        }
    }


    private fun getWorkFlowSetting(): WorkFlowSetting? {
        // findLast picks the last setting whose channel is ANDROID or ALL. The result is null when
        // no setting matches or the list is null.
        return mainViewModel.prefs.workFlowSettings?.findLast { it.channel == "ANDROID" || it.channel == "ALL" }
    }

    private fun checkIsFullPostCode(postCode: String) {
        val country = Util.getCompanyLocale(viewModel.company).country
        viewModel.isFullPostCode(postCode, country).observe(owner) { result ->
            viewBinding.linearProgress.setVisible(result.isLoading)
            if (result.isSuccess) {
                // A failed validation stops the search only for GB companies; elsewhere the flow
                // continues with the same postcode.
                if (result.data?.successful == false) {
                    if (viewModel.company.companyLocale?.country.equals("GB")) {
                        showAlertDialog(R.string.home_postcode_invalid)
                        return@observe
                    }
                }
                // Only "search_by_postcode" skips geocoding; every other addressType result,
                // "none" included, goes through hitGoogleMapAPI.
                if (addressType() == "search_by_postcode") {
                    getBranches(null, postCode)
                } else {
                    hitGoogleMapAPI(postCode)
                }
            } else if (result.isError) {
                shortToast(R.string.response_error)
            }
        }
    }

    private fun hitGoogleMapAPI(postCode: String) {
        viewModel.hitGoogleMapAPI(postCode).observe(owner) { results ->
            viewBinding.linearProgress.setVisible(results.isLoading)
            if (results.isSuccess) {
                // Status is lowercased before comparing, so "OK" matches "ok". A partial match on
                // the first result is downgraded to "zero_results" and shows the invalid-postcode
                // dialog.
                var status = results.data?.status?.lowercase()
                var isPartialMatch = results.data?.results?.firstOrNull()?.partialMatch ?: false
                if (isPartialMatch) status = "zero_results"
                if (status == "ok") {
                    val location = results.data?.results?.firstOrNull()?.geometry?.location
                    val latLng = if (location != null) LatLng(location.lat, location.lng) else null
                    if (latLng != null) {
                        getBranches(latLng, postCode)
                    } else {
                        showToast(R.string.response_error)
                    }
                } else if (status == "zero_results") {
                    showAlertDialog(R.string.home_postcode_invalid)
                } else {
                    // Any other status shows the response's error_message, or the generic error
                    // string when that is null.
                    val messageError = results.data?.error_message ?: getString(R.string.response_error)
                    showToast(messageError)
                }
            } else if (results.isError) {
                showToast(R.string.response_error)
            }
        }
    }

    private fun getBranches(latLng: LatLng?, postCode: String) {
        // Requires the company's deliveryZoneType to be non-null, or the call throws. On the
        // postcode-only path latLng is null, so null latitude and longitude are passed.
        viewModel.getBranches(viewModel.company.deliveryZoneType!!, latLng?.latitude, latLng?.longitude, postCode)
            .observe(owner) { results ->
                viewBinding.linearProgress.setVisible(results.isLoading)
                if (results.isSuccess) {
                    val branches = results.data
                    if (branches.isNullOrEmpty()) showNoBranches()
                    else {
                        // The postcode is saved only when at least one branch came back, so a
                        // search with no results is not replayed next time.
                        viewModel.prefs.postCodeSave = postCode
                        // The list is shown in both branches. With exactly one branch the fragment
                        // also navigates straight to its menu.
                        if (branches.size > 1) setRecyclerView(branches)
                        else {
                            setRecyclerView(branches)
                            navigateToBranchMenu(branches[0])
                        }
                    }
                }
                if (results.isError) showToast(R.string.response_error)
            }
    }

    private fun setRecyclerView(branches: List<Branch>) {
        val adapter = BranchSearchStoreAdapter(branches, this::onItemClick)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun onItemClick(branch: Branch) {
        // A cart with no branch maps to -1, which matches no branch id. The user then goes
        // straight to the menu only if the cart belongs to this branch or is empty; otherwise the
        // change-store dialog asks first.
        val cartBranch = mainViewModel.shoppingCart.branchId ?: -1
        val cartItemCount = mainViewModel.shoppingCart.itemCount
        if(cartBranch == branch.id || cartItemCount == 0) navigateToBranchMenu(branch)
        else showDialogChangeStore(branch)
    }



    private fun navigateToBranchMenu(branch: Branch){
        // Tags diagnostics and sends analytics, then sets mainViewModel.branch and the cart's
        // branchId. This happens before navigating, so the menu screen sees the chosen branch.
        ShakeHelper.setMetadata("branch_id",branch.id.toString())
        if (mainViewModel.clevertapDefaultInstance != null) pushEventSelectedStore(branch)
        if (Util.sendDataTagsOneSignal(mainViewModel.prefs.customer)) sendTagsOneSignal(branch)
        mainViewModel.branch = branch
        mainViewModel.shoppingCart.branchId = branch.id
        val directions = BranchListFragmentDirections.actionToBranchMenuFragment(branch)
        navigate(directions)
    }
    private fun sendTagsOneSignal(branch: Branch) {
        try {
            val data = JSONObject()
            // Calendar time in milliseconds divided by 1000 gives whole seconds since the epoch.
            data.put("store_selected", Calendar.getInstance().timeInMillis / 1000)
            data.put("store_name", branch.name)
            data.put("store_id", branch.id)
            // The logo URL is passed through Util.cloudinaryUrl with 792 before being tagged.
            data.put("store_image", Util.cloudinaryUrl(branch.locationWebLogoUrl, 792))
            OneSignal.sendTags(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pushEventSelectedStore(branch: Branch) {
        try {
            val map = HashMap<String, Any?>()
            map["Store_ID"] = branch.id
            map["Store_Name"] = branch.name
            map["User_Logged_In"] = mainViewModel.prefs.customer != null
            map["Business_Types"] = branch.businessSubCategories
            map["Rating"] = branch.reviewScore
            map["Store_Open"] = branch.branchStatus
            map["Res_Image_Url"] = branch.locationWebLogoUrl
            map["Device_Type"] = "ANDROID_ORDERING"
            map["Country_ID"] = mainViewModel.prefs.company?.companyLocale?.country
            map["Company_ID"] = mainViewModel.prefs.company?.id
            Util.trackEvent(mainViewModel.clevertapDefaultInstance, "STORE_SELECTED", map)
        } catch (ignored: Exception) {
        }
    }


    private fun showNoBranches() {
        // Uses the framework AlertDialog rather than the appcompat one; being non-cancelable, it
        // closes only through OK.
        val builder = android.app.AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.no_branches)
        builder.setPositiveButton(R.string.alert_ok) { dialog, _ -> dialog.dismiss() }
        builder.setCancelable(false)
        builder.show()
    }





    private fun showDialogChangeStore(branch: Branch) {
        // Dismissing the previous dialog first keeps at most one change-store prompt on screen.
        changeStoreDialog?.dismiss()
        changeStoreDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.change_store)
            .setCancelable(false)
            .setPositiveButton(R.string.alert_ok) { _: DialogInterface?, _: Int ->
                mainViewModel.clearShoppingCart()
                mainViewModel.shoppingCart.items.clear()
                navigateToBranchMenu(branch)
            }
            .setNegativeButton(R.string.alert_cancel) { _: DialogInterface?, _: Int -> }.create()
        changeStoreDialog?.show()
    }


    override fun onDestroyView() {
        // Dismissed before the view goes away, so the dialog does not outlive the fragment's
        // window.
        changeStoreDialog?.dismiss()
        super.onDestroyView()
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentBranchDeliveryBinding {
        return FragmentBranchDeliveryBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentBranchDeliveryBinding {
        return FragmentBranchDeliveryBinding.bind(view)
    }
}
