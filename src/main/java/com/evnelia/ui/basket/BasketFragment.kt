/*
 * Shows the basket held by the activity-wide MainViewModel, lets the user change quantities, open
 * an item for editing, delete items or clear the basket, and starts checkout. The list adapter is
 * built over basket.items and calls back into this fragment, and each callback changes the basket
 * and then refreshes the subtotal and the affected rows. Checkout first copies basket.items into
 * shoppingCart. A user who is not logged in goes to the auth screen first, and checkout resumes
 * when that screen returns a fragment result. checkBranchOpen then reloads the branch, and
 * setOpenStatuses either moves on to checkout or shows a toast.
 */
package com.evnelia.ui.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentBasketBinding
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.OrderItem
import com.evnelia.ui.main.MainViewModel
import com.evnelia.utils.Util
import java.util.Calendar
import org.koin.android.ext.android.inject

class BasketFragment : BaseNavFragment<MainViewModel, FragmentBasketBinding>() {

    /**
     * True while the list is in delete mode, when tvEdit reads "done" instead of "edit".
     */
    private var isEdit = false

    /**
     * Lazy, so the adapter is first built in setRecyclerView during initView, once the view model
     * exists. Row clicks, plus, minus and delete come back as these function references.
     */
    private val adapter: BasketAdapter by lazy {
        BasketAdapter(
            viewModel.basket.items,
            false,
            showPrice = true,
            ::clickListener, ::clickPlus, ::clickMinus,::deleteItem
                 )
    }

    private val prefs: AppPrefs by inject()

    /**
     * Scoped to the activity, so basket and shoppingCart are the same objects other fragments of
     * that activity see.
     */
    override val viewModel: MainViewModel by activityViewModels()

    /**
     * Built on the first tap and reused after that. It is dismissed in onDestroyView.
     */
    private var allergyDialog: AlertDialog? = null

    override fun initView() {
        super.initView()
        setRecyclerView()
        setSubTotal()
        logEvent()
        // The OneSignal tag is only sent when the helper accepts the stored customer.
        if (Util.sendDataTagsOneSignal(prefs.customer))
            sendTagOneSignal()
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnAddItems.setOnClickListener {
            navigateUp()
        }
        viewBinding.ivBack.setOnClickListener {
            navigateUp()
        }
        // Edit is hidden while the cart is empty, and deleteItem and clearing the basket keep this
        // in sync.
        viewBinding.tvEdit.setVisible(!viewModel.shoppingCart.isEmpty())
        viewBinding.tvEdit.setOnClickListener {
        // A tap while in delete mode leaves it without opening the menu.
        if(isEdit) {
            viewBinding.tvEdit.text = getString(R.string.edit)
            isEdit = false
            adapter.setIsDelete(isEdit)
        }else{
        val menu = PopupMenu(requireContext(), it)
        menu.menuInflater.inflate(R.menu.popup_menu, menu.menu)
        menu.setOnMenuItemClickListener { item: MenuItem? ->
            when (item!!.itemId) {
                R.id.itemClear -> openClearBasketAlertDialog()
                R.id.itemDelete -> {
                    viewBinding.tvEdit.text = getString(R.string.done)
                    isEdit = true
                    adapter.setIsDelete(isEdit)
                }
            }
            true
        }
        menu.show()
        }
        }

        viewBinding.cvCheckout.setOnClickListener {
            // Syncs the cart with the basket before the emptiness check, so checkout sees the
            // current list.
            viewModel.shoppingCart.items = viewModel.basket.items
            if (!viewModel.shoppingCart.isEmpty()) {
                if (prefs.isLogin)
                    checkBranchOpen()
                else {
                    // Registered before navigating, so the auth screen's result under this key
                    // resumes checkout. It is removed on the first result, so a later result does
                    // not check again.
                    setFragmentResultListener(PROCEED_TO_CHECKOUT_REQ_KEY) { _, _ ->
                        clearFragmentResultListener(PROCEED_TO_CHECKOUT_REQ_KEY)
                        checkBranchOpen()
                    }
                    navigate(
                        BasketFragmentDirections.actionToAuthFragment(
                            isCheckout = true
                                                                     )
                            )
                }
            } else {
                shortToast("Please Add Item")
            }
        }

        viewBinding.rlAllergy.setOnClickListener {
            // Created only once, on first use.
            if (allergyDialog == null) {
                allergyDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setMessage(R.string.allergy)
                    .setTitle(R.string.basket_allergy)
                    .setCancelable(true)
                    .setPositiveButton(R.string.alert_ok, null)
                    .create()
            }

            allergyDialog?.show()
        }
    }

    private fun setRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
    }


    private fun sendTagOneSignal() {
        try {
                // Integer division turns milliseconds into whole seconds, for example 5999 becomes
                // 5.
                OneSignal.sendTag("view_basket", "${Calendar.getInstance().timeInMillis / 1000}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each company emission logs view_cart with the cart's item count, its total as a double and
     * the company currency.
     */
    private fun logViewCartFirebaseEvent() {
            viewModel.getCompany.observe(viewLifecycleOwner) { companyData ->
                val bundle = Bundle()
                bundle.putInt("num_items", viewModel.shoppingCart.itemCount)
                bundle.putDouble("total_price", viewModel.shoppingCart.value.toDouble())
                bundle.putString("currency", Util.getCompanyCurrency(companyData))

                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("view_cart", bundle)
            }
    }


    private fun openClearBasketAlertDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.clear_basket)
            .setCancelable(true)
            .setNegativeButton(R.string.alert_no, null)
            .setPositiveButton(R.string.alert_yes) { _, _ ->
                val countItems = viewModel.basket.countItems()
                viewModel.clearShoppingCart()
                viewBinding.tvEdit.setVisible(false)
                viewBinding.tvPriceSubtotal.text = viewModel.basket.getValue(requireContext())
                adapter.notifyItemRangeRemoved(0, countItems)
            }
            .create()
            .show()
    }

    internal fun checkBranchOpen() {
        // The button text is blanked while the spinner shows. Loading emissions are ignored, and
        // only success or error restores the text.
        viewBinding.tvCheckout.text = ""
        viewBinding.circularProgress.show()
        viewModel.getBranch(viewModel.branch?.id!!)
            .observe(owner) {
                if (it.isSuccess || it.isError) {
                    viewBinding.tvCheckout.setText(R.string.btn_proceed_to_checkout)
                    viewBinding.circularProgress.hide()
                    // Any response that carries branch data proceeds, even one flagged as an
                    // error.
                    if (it.data != null)
                        setOpenStatuses(it.data)
                    else
                        showToast(R.string.response_error)
                }
            }
    }

    private fun setOpenStatuses(branch: Branch) {
        // Stores the fresh branch in both view models so later screens read the updated status.
        viewModel.branch = branch
        mainViewModel.branch = branch
        val isOpen = branch.checkStatus("OPEN")
        val isPreOrder = branch.checkStatus("PREORDER")
        val isClosed = branch.checkStatus("CLOSE")
        // Open or preorder wins over closed if several statuses match. A branch with none of the
        // three is treated as offline.
        when {
            isOpen || isPreOrder -> {
                navigate(BasketFragmentDirections.actionToCheckoutFragment())
            }
            isClosed -> {
                showToast(R.string.location_is_closed)
            }
            else -> {
                showToast(R.string.location_is_offline)
            }
        }
    }

    /**
     * Used after each quantity change or delete so the total follows the basket.
     */
    private fun setSubTotal() {
        viewBinding.tvPriceSubtotal.text =
            formatMoney(viewModel.basket.value)
    }

    // Drops the checkout result listener if it is still registered
    override fun onDestroy() {
        super.onDestroy()
        clearFragmentResultListener(PROCEED_TO_CHECKOUT_REQ_KEY)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
                                   ) = FragmentBasketBinding.inflate(inflater, container, false)

    /**
     * A null id leaves the basket unchanged, but the subtotal and the row are still refreshed.
     */
    internal fun clickMinus(orderItemID: String?, position: Int) {
        orderItemID?.let { viewModel.basket.decrementOrderItem(it) }
        setSubTotal()
        adapter.notifyItemChanged(position)
    }

    internal fun clickPlus(orderItemID: String?, position: Int) {
        orderItemID?.let { viewModel.basket.incrementOrderItem(it) }
        setSubTotal()
        adapter.notifyItemChanged(position)
    }

    /**
     * Only items that have a product open the add-item dialog, which gets the order item and its
     * row position so it can edit that entry.
     */
    internal fun clickListener(item: OrderItem, position: Int) {
        item.product?.let {
            navigate(
                BasketFragmentDirections.actionToAddItemDialog(
                    it,
                    null,
                    null,
                    item,
                    true,
                    position
                                                              )
                    )
        }
    }
    /**
     * Removes the item from the basket and resyncs shoppingCart and the edit button. The whole
     * list is then rebound, because every row after the removed one shifts position.
     */
    internal fun deleteItem(item: OrderItem) {
        viewModel.basket.items.remove(item)
        viewModel.shoppingCart.items = viewModel.basket.items
        viewBinding.tvEdit.setVisible(!viewModel.shoppingCart.isEmpty())
        setSubTotal()
        adapter.setItems(viewModel.basket.items)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down, so the dialog is not left showing without its
        // screen.
        allergyDialog?.dismiss()
        super.onDestroyView()
    }

    override fun bindViewBinding(view: View) = FragmentBasketBinding.bind(view)

    private fun logEvent() {
    }

    companion object {
        /**
         * The result key the auth screen must use when it reports a finished login for checkout.
         */
        const val PROCEED_TO_CHECKOUT_REQ_KEY = "PROCEED_TO_CHECKOUT_REQ_KEY"
    }
}
