/*
 * Edits the current customer's first name, last name, email and phone, then saves them through
 * UserViewModel. initView loads the customer from the view model into the fields and sets the
 * country picker from the stored number or the company's country. The save button checks
 * connectivity, then runs checkValidate, which writes the checked values back into the shared
 * customer object before updateCustomer sends it. The onUpdateCustomer observer then updates
 * mainViewModel, sends analytics and OneSignal data, and goes back when the screen was opened from
 * checkout. initView must run before any listener fires, because customer and phoneNumberUtil are
 * lateinit and are first set there.
 */
package com.evnelia.ui.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.navArgs
import com.onesignal.OneSignal
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentUserProfileBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.parseAndValidate
import com.evnelia.extentions.showToast
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Util
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class UserProfileFragment : BaseNavFragment<UserViewModel, FragmentUserProfileBinding>() {

    override val viewModel: UserViewModel by viewModel()
    private val args: UserProfileFragmentArgs by navArgs()
    /**
     * Set once in initView from viewModel.customer with !!, so the view model must already hold a
     * customer. checkValidate and isPhoneNumberValid change this same object in place, and
     * updateCustomer then sends it.
     */
    private lateinit var customer: Customer
    /**
     * Built in initView and used by the region lookups and by isPhoneNumberValid, so none of them
     * may run before initView.
     */
    lateinit var phoneNumberUtil: PhoneNumberUtil

    override fun initView() {
        super.initView()
        phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        customer = viewModel.customer!!
        viewBinding?.let {
            it.edtFirstName.setText(customer.firstName)
            it.edtLastName.setText(customer.lastName)
            it.edtEmail.setText(customer.email)
            it.edtPhone.setText(customer.phone)
            var phone = customer.phone
            val company = viewModel.company
            // Only a stored number that already starts with "+" is matched against regions. For
            // example, "++44..." becomes "+44...". If the number has no "+", the company's country
            // is used when it is set, and otherwise the picker is left as it is.
            if (phone?.startsWith("+") == true) {
                phone = when {
                    phone.startsWith("++") ->
                        phone.replace("++", "+")
                    phone.startsWith("+") ->
                        phone
                    else ->
                        "+$phone"
                }
                // select the country whose numbering plan accepts the stored number
                for (region in phoneNumberUtil.supportedRegions) {
                    val phoneNumber = phoneNumberUtil.parseAndValidate(phone, region)
                    if (phoneNumber != null)
                        it.ccp.setCountryForNameCode(region)
                }
            } else if (company?.companyLocale?.country != null) {
                it.ccp.setCountryForNameCode(company.companyLocale?.country)
            }
            // match the country picker height to the phone field once it is laid out
            it.edtPhone.postDelayed({
                val cParams = viewBinding?.fuRelativeCountry?.layoutParams
                cParams?.height = it.edtPhone.height
                viewBinding?.fuRelativeCountry?.layoutParams = cParams
            }, 50)
        }

    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.apply {
            // While loading, the button label is cleared so only the spinner shows. Once loading
            // ends, with either result, the "save" label comes back.
            onUpdateCustomer.observe(owner) { resource ->
                if (resource.isLoading) {
                    viewBinding?.circularProgress?.show()
                    viewBinding?.auTvButton?.text = ""

                } else {
                    viewBinding?.circularProgress?.hide()
                    viewBinding?.auTvButton?.setText(R.string.user_info_save)

                    if (resource.data != null) {
                        // On success, the saved customer from the response replaces the one held
                        // in the shared main view model.
                        mainViewModel.setCustomer(resource.data)
                        showToast(R.string.myaccount_submit_success)
                        if (mainViewModel.clevertapDefaultInstance != null) {
                            viewModel.company?.let { pushEvent(it) }
                        }
                        // Tags are sent only when Util.sendDataTagsOneSignal returns true for the
                        // saved customer.
                        if (resource.data?.let { Util.sendDataTagsOneSignal(it) } == true) {
                            sendTagsOneSignal(resource.data)
                        }
                        setOneSignalExternalUserId(resource.data)
                        // Outside checkout, the screen stays open after a successful save.
                        if (args.isCheckout) navigateUp()
                    } else
                        showToast(resource.message ?: getString(R.string.response_error))
                }
            }
        }
    }

    /**
     * The external id is set from the customer id every time. Email and SMS are registered only
     * when the matching promotion flag is on and the value is non-null. After each registration
     * succeeds, the external id is set again. Failures are ignored.
     */
    private fun setOneSignalExternalUserId(customer: Customer?) {
        OneSignal.setExternalUserId(customer?.id.toString())
        //email
        customer?.apply {
            if (promotionEmail && email != null)
                OneSignal.setEmail(email!!, object : OneSignal.EmailUpdateHandler {
                    override fun onSuccess() {
                        OneSignal.setExternalUserId(id.toString())
                    }

                    override fun onFailure(error: OneSignal.EmailUpdateError) {

                    }
                })

            //sms
            if (promotionSms && phone != null) {
                var phoneNumb = phone
                // A number with no "+" is treated as a UK number. A leading 0 is replaced, so
                // "07700900123" becomes "+447700900123". Otherwise "+44" is added in front, so
                // "7700900123" becomes "+447700900123".
                if (!phoneNumb!!.contains("+"))
                    phoneNumb =
                        if (phoneNumb.startsWith("0"))
                            phoneNumb.replaceFirst("0", "+44") //UK only
                        else
                            "+44$phoneNumb"
                OneSignal.setSMSNumber(phoneNumb, object : OneSignal.OSSMSUpdateHandler {
                    override fun onSuccess(p0: JSONObject?) {
                        OneSignal.setExternalUserId(id.toString())
                    }

                    override fun onFailure(p0: OneSignal.OSSMSUpdateError?) {

                    }
                })
            }
        }
    }

    private fun sendTagsOneSignal(customer: Customer?) {
        try {
            // Seconds since the epoch, found by dividing the milliseconds by 1000.
            val timestamp = Calendar.getInstance().timeInMillis/1000
            val param = JSONObject()
            param.put("profile_updated", timestamp)
            param.put("first_name",customer?.firstName)
            param.put("last_name", customer?.lastName)
            param.put("msg_email", customer?.promotionEmail)
            param.put("msg_sms",customer?.promotionSms)
            param.put("msg_push",customer?.receivePushNotification)
            OneSignal.sendTags(param)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Called only when mainViewModel has a CleverTap instance. Any exception thrown while building
     * or tracking the event is swallowed.
     */
    private fun pushEvent(company: Company) {
        try {
            val params = HashMap<String, Any?>()
            params["Device_Type"] = "ANDROID_ORDERING"
            params["Company_ID"] = company.id
            params["Country_ID"] = company.companyLocale?.country
            Util.trackEvent(
                mainViewModel.clevertapDefaultInstance,
                "PROFILE_UPDATED",
                params
            )
        } catch (ignore: Exception) {
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding?.icBack?.setOnClickListener {
            navigateUp()
        }
        viewBinding?.btnSave?.setOnClickListener {
            // Connectivity is observed once per click. Only an explicit false stops the save, so a
            // null result still goes on to validation. The update is sent only when checkValidate
            // passes, and by then the customer fields have already been copied in.
            CheckInternet(requireContext()).observeOnce(owner) { isConnected ->
                if (isConnected == false) {
                    hideKeyboard()
                    showToast(R.string.no_internet)
                } else {
                    if (checkValidate()) {
                        hideKeyboard()
                        viewModel.updateCustomer(customer)
                    }
                }
            }
        }
        // Each name and email watcher clears its field's error as soon as the text changes.
        viewBinding?.edtFirstName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding?.textInputFirstName?.isErrorEnabled = false
            }
        })
        viewBinding?.edtLastName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding?.textInputLastName?.isErrorEnabled = false
            }
        })
        viewBinding?.edtEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding?.textInputEmail?.isErrorEnabled = false
            }
        })

        viewBinding?.edtPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change to a non-blank phone number posts its own one-second task, and earlier
            // tasks are not cancelled. Each task uses the text captured at its own change. Text
            // without "+" gets one, so "447..." becomes "+447...". As in initView, the last region
            // that validates the number is the one selected.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = s.toString()
                if (phone.isNotBlank()){
                    // detect the country from the typed number after a short pause
                    viewBinding?.edtPhone?.postDelayed({
                        val phone = if (phone.startsWith("++")) {
                            phone.replace("++", "+")
                        } else if (phone.startsWith("+")) {
                            phone
                        } else {
                            "+$phone"
                        }
                        for (region in phoneNumberUtil.supportedRegions) {
                            val phoneNumber = phoneNumberUtil.parseAndValidate(
                                phone,
                                region
                            )
                            if (phoneNumber != null)
                                viewBinding?.ccp?.setCountryForNameCode(region)
                        }
                    },1000)
                }
                // Runs on every change, blank text included, and sets the error text to an empty
                // string.
                viewBinding?.textInputPhone?.setError("")

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Pressing "Done" on the phone keyboard goes through the same save path as tapping the
        // button.
        viewBinding?.edtPhone?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewBinding?.btnSave?.performClick()
                true
            } else {
                false
            }
        }
    }

    /**
     * Makes the input international using the picker's calling code. With code 44, both
     * "7700900123" and "447700900123" become "+447700900123", and "++..." becomes "+...". When a
     * region validates the number, the number is stored in customer.phone in E164 form and the
     * method returns true at once. Otherwise customer.phone is left unchanged.
     */
    private fun isPhoneNumberValid(phone: String, countryCode: Int): Boolean {
        var mPhone = phone
        mPhone = if (mPhone.startsWith("++")) {
            mPhone.replace("++", "+")
        } else if (!mPhone.startsWith("+")) {
            if (mPhone.startsWith(countryCode.toString())) {
                "+$mPhone"
            } else {
                "+$countryCode$mPhone"
            }
        } else {
            phone
        }
        for (region in phoneNumberUtil.supportedRegions) {
            val phoneNumber = phoneNumberUtil.parseAndValidate(mPhone, region)
            if (phoneNumber != null) {
                // E164 formatting keeps any leading zeros that belong to the national part.
                customer.phone = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                return true
            }
        }
        return false
    }

    private fun checkValidate(): Boolean {
        var isValid = true
        val email = viewBinding?.edtEmail?.text.toString().trim()
        val phone = viewBinding?.edtPhone?.text.toString()
        // Only the first failing check is reported: its error is shown and its field gets focus.
        // The phone check runs only after the names and email pass.
        when {
            viewBinding?.edtFirstName?.text?.isBlank() == true -> {
                isValid = false
                viewBinding?.textInputFirstName?.error = getString(R.string.firstname_required)
                viewBinding?.edtFirstName?.requestFocus()
            }
            viewBinding?.edtLastName?.text?.isBlank() == true -> {
                isValid = false
                viewBinding?.textInputLastName?.error = getString(R.string.lastname_required)
                viewBinding?.edtLastName?.requestFocus()
            }
            email.isBlank() -> {
                isValid = false
                viewBinding?.textInputEmail?.error = getString(R.string.email2_required)
                viewBinding?.edtEmail?.requestFocus()
            }
            !Util.isValidEmailAddress(email) -> {
                isValid = false
                viewBinding?.textInputEmail?.error = getString(R.string.emailValid_required)
                viewBinding?.edtEmail?.requestFocus()
            }
            phone.isBlank() -> {
                isValid = false
                viewBinding?.textInputPhone?.error = getString(R.string.phone_required)
                viewBinding?.edtPhone?.requestFocus()
            }
            else -> {
                // The picker's calling code is read with !!, so the binding and picker must exist
                // here.
                if (!isPhoneNumberValid(phone, viewBinding?.ccp?.selectedCountryCodeAsInt!!)) {
                    isValid = false
                    viewBinding?.textInputPhone?.error = getString(R.string.phone_invalid)
                    viewBinding?.edtPhone?.requestFocus()
                } else {
                    // Email is stored trimmed, but the names are stored as typed. The phone was
                    // already written into customer by isPhoneNumberValid.
                    customer.email = email
                    customer.firstName = viewBinding?.edtFirstName?.text.toString()
                    customer.lastName = viewBinding?.edtLastName?.text.toString()
                    isValid = true
                }
            }
        }

        return isValid
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentUserProfileBinding {
        // attachToRoot is false, so the inflated view is not added to the container here.
        return FragmentUserProfileBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentUserProfileBinding {
        return FragmentUserProfileBinding.bind(view)
    }
}
