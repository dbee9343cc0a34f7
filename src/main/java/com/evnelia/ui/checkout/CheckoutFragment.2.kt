package com.evnelia.ui.checkout

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.DialogPickerViewBinding
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.Picker
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.utils.Util
import java.util.LinkedList

class CheckoutFragment :
    BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private lateinit var customer: Customer
    private lateinit var basket: Basket
    private lateinit var branch: Branch


    private var orderType : String? = null
    private var customerOrder = CustomerOrder()

    private var dialogDate: Dialog? = null
    private var dialogTime: Dialog? = null
    private var positionChooseDate : Int? = null
    private var positionChooseTime : Int? = null

    private var dialogPromo: PromoCodeAlertDialog? = null
    private var promoCode = false
    private var checkIsPromo = false
    private var promoCodeStr : String? = null


    private var isLoading = false

    private fun showAlertDialogPromoCode() {

        dialogPromo = PromoCodeAlertDialog(requireContext()).apply {
            setCancelable(false)
        }
        dialogPromo?.show()

        dialogPromo?.binding?.let { binding ->
            dialogPromo?.setView(binding.root)
            promoCodeStr?.let { binding.edtPromoCode.setText(it) }
            binding.positiveBtn.setOnClickListener {
                if (binding.edtPromoCode.text.toString().isNotEmpty()) {
                    // When checkIsPromo is set, the dialog was opened only to show the current
                    // code, and the positive button just closes it.
                    if (checkIsPromo) {
                        dialogPromo?.dismiss()
                    }else {
                        promoCodeStr = binding.edtPromoCode.text.toString()
                        customerOrder.promoCode = promoCodeStr
                        promoCode = true
                        dialogPromo?.setLoading(true)
                        dialogPromo?.setError("")
                        // The promo code is applied by fetching the branch again without the
                        // full-screen progress. The dialog shows its own loading state instead.
                        getBranch(branch.id, false)
                    }
                } else {
                    dialogPromo?.setError(getString(R.string.promo_code_invalid))
                }
            }
            binding.negativeBtn.setOnClickListener {
                dialogPromo?.dismiss()
            }
            // The cancel button is hidden in show-only mode. The flag is cleared right after, so
            // it affects only this one opening.
            binding.negativeBtn.setVisible(!checkIsPromo)
            checkIsPromo = false
        }
    }

    /**
     * Checkout may go ahead if the branch accepts the current order type either now or for later.
     */
    private fun checkStatus(branch: Branch) = with(branch){
        val isOpen = canOrderWithOrderType(orderType, "NOW")
        val isPreOpen = canOrderWithOrderType(orderType, "LATER")

        when {
            isPreOpen -> handleProcessCheckOut(true)
            isOpen -> handleProcessCheckOut(true)
            else -> handleProcessCheckOut(false)
        }
    }

    private fun getBranch(branchId: Int, loadingProgress: Boolean = true){
        setLoading(loadingProgress)
        viewModel.getBranch(branchId).observe(owner) { res ->
            run {
                // Error results are handled too, as long as they carry branch data. A result
                // without data reports a response error.
                if (res.isSuccess || res.isError) {
                    res.data?.let { branch ->
                        this.branch = branch
                        mainViewModel.setBranch(branch)
                        basket.setBranch(branch)
                        checkStatus(branch)
                    } ?: onError(R.string.response_error)
                }
            }
        }
    }

    private fun getPreOrderingTimes() {
        // orderType must already be set here. The non-null assertion throws if it is null.
        viewModel.getPreOrderingTimes(branch.id, orderType!!).observe(this) {
            viewBinding.linearProgress.setVisible(it.isLoading)
            when {
                (it.isSuccess) -> showDialogPickerDate(it.data!!)
                (it.isError)   -> onError(R.string.response_error)
                else -> {}
            }
        }
    }

    private fun showDialogPickerDate(preOrderSessions: List<PreOrderSession>){

        val pickers = LinkedList<Picker>()

        // There is one picker per session, in list order. Selection positions rely on this
        // one-to-one mapping.
        preOrderSessions.forEach { preOrderSession ->
            pickers.add(Picker().apply {
                name = "${Util.capitalize(preOrderSession.day ?: "")}, ${preOrderSession.date}"
            })
        }
        // The dialog is created once and reused. Each call replaces its content with a freshly
        // inflated binding, so listeners from earlier calls are dropped.
        if (dialogDate == null){
            dialogDate = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
        dialogDate?.setCancelable(false)
        val binding = DialogPickerViewBinding.inflate(layoutInflater)

        dialogDate?.setContentView(binding.root)

        binding.imgClose.setOnClickListener {
            dialogDate?.dismiss()
        }

        binding.listView.adapter = PickerDialogAdapter(pickers, binding.listView) { position -> positionChooseDate = position }

        binding.btnSelect.setOnClickListener {
            if (pickers.any { it.selected }){
                // The adapter callback sets positionChooseDate, and pickers were built one per
                // session in the same order, so that position indexes preOrderSessions directly.
                showDialogPickerTime(preOrderSessions[positionChooseDate!!], dialogDate!!)
            }else {
                showToast(R.string.alert_select_date)
            }
        }
        dialogDate?.show()
    }

    private fun showDialogPickerTime(preOrderSession: PreOrderSession, dialogDate: Dialog){

        val preOrderTimeSlots = preOrderSession.preOrderTimeSlots

        val pickers = LinkedList<Picker>()

        // When the session has no slot list, the picker list stays empty, so nothing can be
        // selected and Select only shows a toast.
        preOrderTimeSlots?.forEach { slot ->
            pickers.add(Picker().apply {
                name = slot.timeSlot
            })
        }
        if (dialogTime == null){
            dialogTime = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
        dialogTime?.setCancelable(false)
        val binding = DialogPickerViewBinding.inflate(layoutInflater)

        dialogTime?.setContentView(binding.root)

        binding.tvDate.text = getString(R.string.select_order_time)
        binding.imgClose.setOnClickListener {
            dialogTime?.dismiss()
            // Closing the time picker also closes the date picker underneath it, which returns the
            // user straight to checkout.
            dialogDate.dismiss()
        }

        binding.listView.adapter = PickerDialogAdapter(pickers, binding.listView) { position -> positionChooseTime = position }

        binding.tvSelect.text = when (orderType) {
            "CURB-SIDE"  -> getString(R.string.book_curbside_time)
            "COLLECTION" -> getString(R.string.book_collection_time)
            "CATERING"   -> getString(R.string.book_catering_time)
            else -> getString(R.string.book_delivery_time)
        }

        binding.btnSelect.setOnClickListener {
            if (pickers.any { it.selected }){
                // positionChooseTime comes from this dialog's adapter and indexes
                // preOrderTimeSlots in the same order the pickers were built.
                bookPreOrderTimeSlot(dialogDate, dialogTime!!, preOrderTimeSlots?.get(positionChooseTime!!)!!, preOrderSession, binding)
            }else {
                showToast(R.string.alert_select_time)
            }
        }
        dialogTime?.show()
    }

    private fun bookPreOrderTimeSlot(
        dialogDate: Dialog,
        dialogTime: Dialog,
        preOrderTimeSlot: PreOrderTimeSlot,
        preOrderSession: PreOrderSession,
        binding: DialogPickerViewBinding
    ){
        // The title is read before the request starts so it can be put back into the header once
        // booking succeeds.
        val textTitle = binding.tvSelect.text.toString()
        viewModel.bookPreOrderTimeSlot(customer.id, preOrderTimeSlot).observe(this) {
            run {
                binding.linearProgress.setVisible(it.isLoading)
                // The picker content is hidden while the request runs, so no second booking can be
                // started from it.
                binding.content.visibility = if (it.isLoading) View.GONE else View.VISIBLE
                if (it.isSuccess) {
                    it.data!!.let { preOrderSlot ->

                        val tvDate = binding.tvDate.text.toString()
                        // The prefix is picked from the words in the current header text, so it
                        // depends on the wording of the string resource shown there. When no word
                        // matches, the curb-side prefix is used.
                        val tvTime = when {
                            (tvDate.contains("Delivery"))   -> "Deliver at "
                            (tvDate.contains("Collection")) -> "Collect at "
                            (tvDate.contains("Catering")) -> "Booked at "
                            else -> "Curb-Side at "
                        }

                        // Puts back the title captured before the request.
                        binding.tvDate.text = textTitle


                        tvTime + preOrderSession.date + ", " + preOrderSlot.startTime.plus(" - ").plus(preOrderSlot.endTime)

                        dialogDate.dismiss()
                        dialogTime.dismiss()
                    }
                } else if (it.isError) {
                    onError(R.string.alert_booked_time)
                }
            }
        }
    }
}
