/*
 * Shows the customer's email, SMS and push marketing opt-ins as switches and saves changes through
 * the view model. A switch tap checks connectivity, copies all switch states into the held
 * customer and calls updateCustomer. The observed result then refreshes the switches. On success
 * it also sends the customer's id, email, phone number and tags to OneSignal. The switch taps rely
 * on updateUI having already found a customer to hold, because that field is set nowhere else.
 */
package com.evnelia.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.onesignal.OneSignal
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.ui.BaseFragment
import com.evnelia.databinding.FragmentMarketingPreferencesBinding
import com.evnelia.extentions.showToast
import com.evnelia.extentions.visible
import com.evnelia.models.Customer
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Util
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class MarketingPrefsFragment : BaseFragment<UserViewModel, FragmentMarketingPreferencesBinding>() {

    override val viewModel: UserViewModel by viewModel()

    /**
     * Working copy that the switch listener edits and sends to updateCustomer. It is assigned only
     * in updateUI, and because it is lateinit, reading it before then throws.
     */
    private lateinit var customer: Customer

    override fun initViewModel() {
        super.initViewModel()
        // Fills the switches from the view model's cached customer before any update result
        // arrives.
        updateUI()
        viewModel.onUpdateCustomer.observe(viewLifecycleOwner) {
            viewBinding.apply {
                cardEmail.isClickable = !it.isLoading
                cardSms.isClickable = !it.isLoading
                cardPushNotification.isClickable = !it.isLoading
                linearProgress.visible = it.isLoading
                if (it.isSuccess) {
                    updateUI(it.data)
                    // Tags are sent only when Util.sendDataTagsOneSignal accepts this customer,
                    // but the external id is set on every success.
                    if (Util.sendDataTagsOneSignal(it.data))
                        sendTagsOneSignal(it.data)
                    setOneSignalExternalUserId(it.data)
                } else if (it.isError) {
                    // On error the switches are reset from the returned data, or from
                    // viewModel.customer when that data is null, which undoes the toggle the user
                    // just made.
                    updateUI(it.data)
                    showToast(R.string.response_error)
                }
            }
        }
    }

    private fun setOneSignalExternalUserId(customer: Customer?) {
        // A null customer makes the id the string "null", because Kotlin's toString on a null
        // receiver returns that text.
        OneSignal.setExternalUserId(customer?.id.toString())

        // Email is registered only when promotional email is opted in and an address is present.
        // After it registers, the external id is set again.
        if (customer != null && customer.promotionEmail) {
            customer.email?.let {
                OneSignal.setEmail(it, object : OneSignal.EmailUpdateHandler {
                    override fun onSuccess() {
                        // Email successfully subscribed
                        OneSignal.setExternalUserId(customer.id.toString())
                    }

                    override fun onFailure(error: OneSignal.EmailUpdateError) {
                    }

                })
            }
        }
        if (customer != null && customer.promotionSms) {
            customer.phone?.let {
                var phone = it
                // Numbers without an international prefix are treated as UK numbers
                if (!phone.contains("+"))
                    // For example, "0123" becomes "+44123" and "123" also becomes "+44123".
                    // Because startsWith("0") was checked, replaceFirst always swaps the leading
                    // zero.
                    phone =
                        if (it.startsWith("0")) phone.replaceFirst("0", "+44") else "+44$phone"

                OneSignal.setSMSNumber(
                    phone,
                    object : OneSignal.OSSMSUpdateHandler {

                        override fun onSuccess(result: JSONObject?) {
                            OneSignal.setExternalUserId(customer.id.toString())
                        }

                        override fun onFailure(error: OneSignal.OSSMSUpdateError?) {

                        }
                    })

            }
        }
    }

    private fun sendTagsOneSignal(customer: Customer?) {
        try {
            // Seconds since the epoch, from the current milliseconds divided by 1000.
            val currentTimestamp: Long = Calendar.getInstance().timeInMillis / 1000
            val tags = JSONObject()
            tags.put("profile_updated", currentTimestamp)
            // JSONObject.put with a null value removes the key, so null names or flags are simply
            // left out of the tags.
            tags.put("first_name", customer?.firstName)
            tags.put("last_name", customer?.lastName)
            tags.put("msg_email", customer?.promotionEmail)
            tags.put("msg_sms", customer?.promotionSms)
            tags.put("msg_push", customer?.receivePushNotification)
            OneSignal.sendTags(tags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.apply {
            icBack.setOnClickListener { navigateUp() }

            // One listener is shared by all three switches and saves the state of every switch,
            // not only the one tapped.
            val onClickListener = View.OnClickListener {
                // A new observer is added on each click and removed after its first result, so
                // each click saves at most once.
                CheckInternet(requireContext()).observeOnce(viewLifecycleOwner) { internet ->
                    if (internet == true) {
                        customer.promotionEmail = swEmail.isChecked
                        customer.promotionSms = swSms.isChecked
                        // Push is saved as off whenever its card is hidden, whatever the switch
                        // shows.
                        customer.receivePushNotification =
                            cardPushNotification.visible && swPush.isChecked

                        viewModel.updateCustomer(customer)
                    } else {
                        // Without connectivity the switches revert to the view model's customer,
                        // undoing the tap before the toast appears.
                        updateUI()
                        showToast(R.string.no_internet)
                    }
                }
            }
            swEmail.setOnClickListener(onClickListener)
            swSms.setOnClickListener(onClickListener)
            swPush.setOnClickListener(onClickListener)
        }
    }

    private fun updateUI(newCustomer: Customer? = null) {
        // Push card visibility changes only when a company is loaded, and a null flag hides the
        // card.
        viewModel.company?.let {
            viewBinding.cardPushNotification.visible =
                it.clientSendPushNotification == true
        }

        (newCustomer ?: viewModel.customer)?.let {
            customer = it

            viewBinding.swEmail.isChecked = it.promotionEmail
            viewBinding.swSms.isChecked = it.promotionSms
            viewBinding.swPush.isChecked = it.receivePushNotification
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentMarketingPreferencesBinding {
        // Inflates without attaching to the container, leaving the parent to add the view.
        return FragmentMarketingPreferencesBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentMarketingPreferencesBinding {
        // Binds to an already inflated view instead of creating a new one.
        return FragmentMarketingPreferencesBinding.bind(view)
    }
}
