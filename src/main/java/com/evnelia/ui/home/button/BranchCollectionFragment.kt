/*
 * Shows the stores returned by the home view model and sends the user into the chosen store's
 * menu. initView loads the branches once. If exactly one comes back, the list is skipped. Tapping
 * a row goes through onItemClick, which asks for confirmation before throwing away a cart tied to
 * another store. Every route into a store ends in navigateToBranchMenu, which writes the branch
 * into the shared main view model and cart, sends analytics and then navigates.
 */
package com.evnelia.ui.home.button

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentBranchCollectionBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.models.Branch
import com.evnelia.ui.branch_list.BranchListFragmentDirections
import com.evnelia.ui.home.HomeViewModel
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util

import java.util.Calendar
import java.util.HashMap

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BranchCollectionFragment : BaseNavFragment<HomeViewModel, FragmentBranchCollectionBinding>() {

    override val viewModel by viewModel<HomeViewModel>()

    /**
     * Kept in a field so that a repeated tap replaces the old dialog and onDestroyView can dismiss
     * it before the view is gone.
     */
    private var changeStoreDialog: AlertDialog? = null

    private fun showDialogChangeStore(branch: Branch) {
        changeStoreDialog?.dismiss()
        changeStoreDialog = requireContext().run {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.change_store)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok) { _, _ ->
                    mainViewModel.clearShoppingCart()
                    // Both clears run before navigateToBranchMenu, so the cart is already empty
                    // when its branchId is set to the new store.
                    mainViewModel.shoppingCart.items.clear()
                    navigateToBranchMenu(branch)
                }
                .setNegativeButton(R.string.alert_cancel) { _, _ -> }
                .create()
        }
        changeStoreDialog?.show()
    }

    override fun onDestroyView() {
        changeStoreDialog?.dismiss()
        super.onDestroyView()
    }

    override fun initView() {
        super.initView()
        // The flag stops the load from running again when the view is rebuilt, for example on
        // coming back from the menu. Without it, a single-branch result would push the user
        // forward again.
        if (!initiated) getBranches()
        initiated = true
    }

    private fun getBranches() {
        // The observer runs on every emission. The progress bar follows isLoading, and only
        // success or error states change the content.
        viewModel.findBranches().observe(owner) {
            viewBinding.linearProgress.setVisible(it.isLoading)
            if (it.isSuccess) {
                it.data?.let { list ->
                    if (list.size == 1) {
                        navigateToBranchMenu(list[0])
                    } else {
                        setRecyclerView(list)
                    }
                } ?: showNoStores()
            } else if (it.isError) {
                shortToast(R.string.response_error)
            }
        }
    }

    private fun showNoStores() {
        android.app.AlertDialog.Builder(requireContext())
            .setMessage(R.string.no_stores)
            .setPositiveButton(R.string.alert_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    private fun setRecyclerView(branches: List<Branch>) {
        val adapter = BranchSearchStoreAdapter(branches) { branch -> onItemClick(branch) }
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    // Switching to another store while the cart holds items needs confirmation
    private fun onItemClick(branch: Branch) {
        when {
            // Elvis binds tighter than ==, so a null cart branch becomes -1 and never matches. For
            // example, cart branchId null, 3 items, tapped id 7 shows the dialog. A cart already
            // on branch 7 goes straight through and keeps its items.
            mainViewModel.shoppingCart.branchId ?: -1 == branch.id ||
                    mainViewModel.shoppingCart.itemCount == 0 -> {
                navigateToBranchMenu(branch)
            }
            else -> {
                showDialogChangeStore(branch)
            }
        }
    }

    private fun navigateToBranchMenu(branch: Branch) {
        ShakeHelper.setMetadata("branch_id", branch.id.toString())
        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEventSelectedStore(branch)
        }
        if (Util.sendDataTagsOneSignal(mainViewModel.prefs.customer)) {
            sendTagsOneSignal(branch)
        }
        // The branch and cart owner are stored before navigating, so the menu screen reads the new
        // store.
        mainViewModel.branch = branch
        mainViewModel.shoppingCart.branchId = branch.id
        navigate(BranchListFragmentDirections.actionToBranchMenuFragment(branch))
    }

    private fun sendTagsOneSignal(branch: Branch) {
        try {
            val jsonObject = JSONObject()
            // Epoch seconds, for example 1700000000500 ms becomes 1700000000.
            val millis: Long = Calendar.getInstance().timeInMillis / 1000
            jsonObject.put("store_selected", millis)
            jsonObject.put("store_name", branch.name)
            jsonObject.put("store_id", branch.id)
            jsonObject.put(
                "store_image",
                Util.cloudinaryUrl(branch.locationWebLogoUrl, 792)
            )
            OneSignal.sendTags(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pushEventSelectedStore(branch: Branch) {
        try {

            val attributes: HashMap<String, Any?> = HashMap()
            attributes["Store_ID"] = branch.id
            attributes["Store_Name"] = branch.name
            // True when a customer is stored in prefs, false for guests.
            attributes["User_Logged_In"] = mainViewModel.prefs.customer != null
            attributes["Business_Types"] = branch.businessSubCategories
            attributes["Rating"] = branch.reviewScore
            attributes["Store_Open"] = branch.branchStatus
            attributes["Res_Image_Url"] = branch.locationWebLogoUrl
            attributes["Device_Type"] = "ANDROID_ORDERING"
            // Either value is null when prefs hold no company or locale.
            attributes["Country_ID"] = mainViewModel.prefs.company?.companyLocale?.country
            attributes["Company_ID"] = mainViewModel.prefs.company?.id

            // Any exception from building or sending the event is swallowed, so analytics never
            // blocks store selection.
            Util.trackEvent(
                mainViewModel.clevertapDefaultInstance,
                "STORE_SELECTED",
                attributes
            )
        } catch (e: Exception) {
            //skip
        }

    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBranchCollectionBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentBranchCollectionBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentBranchCollectionBinding {
        return FragmentBranchCollectionBinding.bind(view)
    }

}
