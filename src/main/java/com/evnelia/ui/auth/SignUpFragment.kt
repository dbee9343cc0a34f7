/*
 * Runs the sign-up form of the auth screen. It shares an AuthViewModel with the parent fragment
 * and keeps the form contents in that model's signUpBundle, so they survive this view being
 * destroyed. Submit checks connectivity once, then validates the form, fills the single customer
 * object and calls createCustomer. A successful create starts sendRegisterDetailsToCustomer and
 * fires analytics and push tags, while the loading flag stays on. The sendRegisterDetails result
 * then clears loading and hands prefs.customer to the view model. The loading LiveData drives the
 * progress bar, the submit button and the title, so every branch that ends a request must post
 * false.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.network.result.Status
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentAuthRegisterBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.parseAndValidate
import com.evnelia.extentions.setInvisible
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Company
import com.evnelia.models.CompanyLocale
import com.evnelia.models.Customer
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Util

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import org.json.JSONObject
import org.koin.android.ext.android.inject

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class SignUpFragment : BaseNavFragment<AuthViewModel, FragmentAuthRegisterBinding>() {
    private val prefs: AppPrefs by inject()
    /**
     * One Customer instance is reused for every submit. checkValidate and isPhoneNumberValid
     * overwrite its fields, so a field that is not reassigned keeps its value from an earlier
     * attempt.
     */
    private val customer = Customer()
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    private var bundle = Bundle()
    /**
     * The provider is keyed on the parent fragment, so this view model and its LiveData outlive
     * this fragment's view. They are shared with any other child of the same parent, which is why
     * setTabIndex and signUpBundle work across tabs.
     */
    private val authViewModel by lazy {
        ViewModelProvider(requireParentFragment())[AuthViewModel::class.java]
    }

    override val viewModel: AuthViewModel
        get() = authViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bundle = savedInstanceState ?: Bundle()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // phoneNumberUtil is lateinit and is first assigned here. The phone watcher and
        // isPhoneNumberValid both dereference it, so they must not run before initView.
        phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        // The country picker is preselected from the company locale. If company, locale or country
        // is null, the picker keeps its own default.
        prefs.company?.let { setting ->
            setting.companyLocale?.let { locale ->
                locale.country?.let { country ->
                    viewBinding.ccp.setCountryForNameCode(country)
                }
            }
        }
        // Posted with a short delay so it runs after layout has measured edtPhone. Read earlier,
        // its height would still be 0 and the country box would collapse.
        viewBinding.edtPhone.postDelayed({
            // Set height of country code layout same phone edit text.
            val params = viewBinding.auRelativeCountry.layoutParams
            params.height = viewBinding.edtPhone.height
            viewBinding.auRelativeCountry.layoutParams = params
        }, 50)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The form is saved only when signUpBundle already holds a Bundle; if its value is null,
        // nothing is written. The keys must match the ones read in initViewModel. The password is
        // kept in this in-memory bundle as plain text.
        viewModel.signUpBundle.value?.apply {
            putString("email", viewBinding.edtEmail.text.toString())
            putString("firstname", viewBinding.edtFirstName.text.toString())
            putString("lastname", viewBinding.edtLastName.text.toString())
            putString("password", viewBinding.edtPassword.text.toString())
            putString("country", viewBinding.ccp.selectedCountryCode)
            putString("phone", viewBinding.edtPhone.text.toString())
            putBoolean("promotionSms", viewBinding.swSms.isChecked)
            putBoolean("promotionEmail", viewBinding.swEmail.isChecked)
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Restores the fields whenever the bundle is emitted. getBoolean returns false for a
        // missing key, so a bundle without the promotion keys turns both switches off.
        viewModel.signUpBundle.observe(owner) {
            it?.apply {
                getString("email")?.let { value -> viewBinding.edtEmail.setText(value) }
                getString("firstname")?.let { value -> viewBinding.edtFirstName.setText(value) }
                getString("lastname")?.let { value -> viewBinding.edtLastName.setText(value) }
                getString("password")?.let { value -> viewBinding.edtPassword.setText(value) }
                getString("country")?.let { value -> viewBinding.ccp.setCountryForNameCode(value) }
                getString("phone")?.let { value -> viewBinding.edtPhone.setText(value) }
                viewBinding.swSms.isChecked = getBoolean("promotionSms")
                viewBinding.swEmail.isChecked = getBoolean("promotionEmail")
            }
        }

        // On success, loading is deliberately not cleared. The progress bar keeps running until
        // the sendRegisterDetails observer posts false.
        viewModel.createCustomer.observe(owner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    Timber.d("Customer created: %s", customer.email)
                    // Starts the second request, whose result arrives through sendRegisterDetails
                    // below.
                    viewModel.sendRegisterDetailsToCustomer()
                    prefs.company?.let { setting ->
                        mainViewModel.clevertapDefaultInstance?.run {
                            pushEvent(setting)
                        }
                    }
                    // Tags are sent only when Util.sendDataTagsOneSignal accepts the returned
                    // customer data.
                    if (Util.sendDataTagsOneSignal(resource.data)) {
                        sendTagsOneSignal(resource.data)
                    }
                }

                Status.ERROR -> {
                    viewModel.loading.postValue(false)
                    // Uses the server's error detail when present, otherwise the generic
                    // response_error string.
                    val msg = resource.error?.detail ?: getString(R.string.response_error)
                    showToast(msg)
                }

                else -> {}
            }
        }

        // Both outcomes clear loading and pass prefs.customer to setCustomer, so a failed details
        // send does not block the sign-up flow.
        viewModel.sendRegisterDetails.observe(owner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    Timber.d("Send register details: true")
                    viewModel.loading.postValue(false)
                    viewModel.setCustomer(prefs.customer)
                }

                Status.ERROR -> {
                    Timber.d("Send register details: false")
                    viewModel.loading.postValue(false)
                    viewModel.setCustomer(prefs.customer)
                }

                else -> {}
            }
        }

        viewModel.loading.observe(owner) {
            if (it) {
                viewBinding.linearProgress.show()
                viewBinding.btnSubmit.isEnabled = false
                // While loading, the title is blanked and the button disabled, which prevents a
                // second submit during the request.
                viewBinding.dcCreateTitle.text = ""
            } else {
                viewBinding.linearProgress.hide()
                viewBinding.btnSubmit.isEnabled = true
                viewBinding.dcCreateTitle.setText(R.string.create_account)
            }
        }
    }

    private fun sendTagsOneSignal(customer: Customer?) {
        try {
            // Unix time in whole seconds, e.g. 12_345 ms becomes 12.
            val time = Calendar.getInstance().timeInMillis / 1000

            val tags = JSONObject()
            tags.put("sign_up", time)
            // org.json drops a key when its value is null, so any null customer field is simply
            // left out of the tags.
            tags.put("first_name", customer?.firstName)
            tags.put("last_name", customer?.lastName)
            tags.put("msg_email", customer?.promotionEmail)
            tags.put("msg_sms", customer?.promotionSms)
            tags.put("msg_push", customer?.receivePushNotification)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // registrationDate must match the pattern exactly. If it is null or unparseable, parse
            // throws, the catch runs and sendTags is never called, so none of the tags are sent.
            tags.put("registration_start_date", dateFormat.parse(customer?.registrationDate)?.time?.div(1000L))
            tags.put("user_type", customer?.customerType)
            tags.put("free_delivery", customer?.freeDelivery)
            OneSignal.sendTags(tags)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Tracks the sign-up with the company id and locale country. Any exception is swallowed, so
     * tracking failures never interrupt the success handling.
     */
    private fun pushEvent(company: Company) {
        try {
            val map = HashMap<String, Any?>()
            map["Device_Type"] = "ANDROID_ORDERING"
            map["Company_ID"] = company.id
            val companyLocale: CompanyLocale? = company.companyLocale
            map["Country_ID"] = companyLocale?.country
            Util.trackEvent(mainViewModel.clevertapDefaultInstance, "SIGNUP_SUCCESSFUL", map)
        } catch (ignored: Exception) {
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnSubmit.setOnClickListener {
            // observeOnce takes only the first connectivity value for this click. Only an explicit
            // false counts as offline; a null value goes on to validation.
            CheckInternet(requireContext()).observeOnce(owner) { isConnected ->
                hideKeyboard()
                if (isConnected == false) {
                    showToast(R.string.no_internet)
                    return@observeOnce
                }
                // checkValidate fills customer as a side effect, so it must run before
                // createCustomer receives the object.
                if (checkValidate()) {
                    viewModel.createCustomer(customer)
                }
            }
        }

        viewBinding.auTvSignIn.setOnClickListener {
            // Switches the shared view model to tab 0.
            viewModel.setTabIndex(0)
        }

        setPasswordToggle(viewBinding.fsuVisibility, viewBinding.edtPassword as EditText)

        // Each of these watchers clears its field's error as soon as the user edits that field.
        viewBinding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputEmail.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputPassword.isErrorEnabled = false
                // Shows the visibility toggle again after checkValidate hid it for an empty
                // password.
                viewBinding.fsuVisibility.setVisible(true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.edtFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputFirstName.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.edtLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputLastName.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.edtPhone.addTextChangedListener(object : TextWatcher {
            // Each non-blank change schedules its own delayed task, and none are cancelled, so
            // typing three digits queues three checks one second later. Each check uses the text
            // as it was at that keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = s.toString()
                if (phone.isNotBlank()) {
                    viewBinding.edtPhone.postDelayed({
                        var phoneNumber = phone
                        if (phoneNumber.startsWith("++")) {
                            // replace removes every "++", not only the leading one, e.g. "++1++2"
                            // becomes "+1+2".
                            phoneNumber = phoneNumber.replace("++", "+")
                        } else if (phoneNumber.startsWith("+")) {
                            // Do nothing
                        } else {
                            phoneNumber = "+$phoneNumber"
                        }
                        // Every region that validates the number moves the picker, so when several
                        // regions match, the last one in iteration order is what remains selected.
                        phoneNumberUtil.supportedRegions.forEach { region ->
                            val parseNumber = phoneNumberUtil.parseAndValidate(phoneNumber, region)
                            if (parseNumber != null) {
                                viewBinding.ccp.setCountryForNameCode(region)
                            }
                        }
                    }, 1000)
                }
                viewBinding.textInputPhone.error = ""
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })

        // The keyboard's Done action runs the same path as tapping submit, including the
        // connectivity check.
        viewBinding.edtPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewBinding.btnSubmit.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        viewBinding.tvTermsConditions.text = String.format(
            "%s %s.",
            getString(R.string.by_continuing),
            getString(R.string.terms_conditions)
        )

        // Makes the terms_conditions part of the sentence a link in the active color; tapping it
        // navigates with argument 1.
        Util.textViewLink(viewBinding.tvTermsConditions,
            getString(R.string.terms_conditions),
            false,
            mainViewModel.config.activeColor
        ) {
            navigate(
                AuthFragmentDirections.actionToPrivacyTermsDetailFragment(
                    1
                )
            )
        }
    }

    /**
     * Builds an international number before validating it. For example, with country code 44,
     * "7123" becomes "+447123", while "447123" already starts with 44 and becomes "+447123"
     * without a second prefix. A national number that happens to begin with the code's digits is
     * therefore not prefixed.
     */
    private fun isPhoneNumberValid(phone: String, countryCode: Int): Boolean {
        val phoneNo =
            if (phone.startsWith("++")) phone.replace("++", "+")
            else if (phone.startsWith("+")) phone
            else {
                if (phone.startsWith(countryCode.toString())) {
                    "+$phone"
                } else {
                    "+$countryCode$phone"
                }
            }
        // As a side effect, the first region that accepts the number sets customer.phone to the
        // number in E164 form, which keeps any leading zeros of the national part.
        phoneNumberUtil.supportedRegions.forEach { region ->
            val parseNumber = phoneNumberUtil.parseAndValidate(phoneNo, region)
            if (parseNumber != null) {
                customer.phone = phoneNumberUtil.format(parseNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                return true
            }
        }
        // When no region validates the number, customer.phone is left unchanged.
        return false
    }

    /**
     * The else-if chain stops at the first failing field, so only one error is shown and focused
     * per submit. The order is email, password, first name, last name, phone. The email is
     * trimmed, but the names are stored as typed.
     */
    private fun checkValidate(): Boolean {
        val email = viewBinding.edtEmail.text.toString().trim()
        val password = viewBinding.edtPassword.text.toString()
        val phone = viewBinding.edtPhone.text.toString()
        var isValid = true

        if (email.isBlank()) {
            isValid = false
            viewBinding.textInputEmail.error = getString(R.string.email2_required)
            viewBinding.edtEmail.requestFocus()
        } else if (!Util.isValidEmailAddress(email)) {
            isValid = false
            viewBinding.textInputEmail.error = getString(R.string.emailValid_required)
            viewBinding.edtEmail.requestFocus()
        } else if (password.isBlank()) {
            isValid = false
            viewBinding.textInputPassword.error = getString(R.string.password_required)
            // The password toggle stays hidden while the error is shown; the password watcher
            // shows it again on the next edit.
            viewBinding.fsuVisibility.setInvisible(true)
            viewBinding.edtPassword.requestFocus()
        } else if (viewBinding.edtFirstName.text?.isBlank() == true) {
            isValid = false
            viewBinding.textInputFirstName.error = getString(R.string.firstname_required)
            viewBinding.edtFirstName.requestFocus()
        } else if (viewBinding.edtLastName.text?.isBlank() == true) {
            isValid = false
            viewBinding.textInputLastName.error = getString(R.string.lastname_required)
            viewBinding.edtLastName.requestFocus()
        } else if (phone.isBlank()) {
            isValid = false
            viewBinding.edtPhone.requestFocus()
            viewBinding.textInputPhone.error = getString(R.string.phone_required)
        } else if (!isPhoneNumberValid(phone, viewBinding.ccp.selectedCountryCodeAsInt)) {
            isValid = false
            viewBinding.edtPhone.requestFocus()
            viewBinding.textInputPhone.error = getString(R.string.phone_invalid)
        }

        // Customer fields are assigned only after every check has passed, so a failed submit
        // leaves the object as it was, apart from the phone.
        if (isValid) {
            customer.email = email
            customer.password = password
            customer.firstName = viewBinding.edtFirstName.text.toString()
            customer.lastName = viewBinding.edtLastName.text.toString()
            customer.promotionSms = viewBinding.swSms.isChecked
            customer.promotionEmail = viewBinding.swEmail.isChecked
            customer.ipAddress = Util.getLocalIpAddress()
            customer.companyId = 126
            customer.customerType = "MEMBER"
            customer.receivePushNotification = prefs.nativeInAppMessagePushPrompt
            // Uses the first language locale marked default. If there is none, country and
            // language keep whatever values customer already had.
            val locale = prefs.company?.languageLocales?.firstOrNull { it.isDefault == true }
            if (locale != null) {
                customer.country = locale.country
                customer.language = locale.language
            }
        }
        return isValid
    }

    private fun logCompleteRegistrationEvent(registrationMethod: String = "Email") {
        // Logs nothing unless the SDK is initialized and a company is stored. The currency comes
        // from the company settings.
        if (FacebookSdk.isInitialized()) {
            prefs.company?.let { setting ->
                val logger: AppEventsLogger = AppEventsLogger.newLogger(requireActivity())
                val params = Bundle()
                params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod)
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, Util.getCompanyCurrency(setting))
                logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params)
            }
        }
    }

    private fun logSignUpFirebaseEvent() {
        val params = Bundle()
        // Reports the sign-up method as "Email".
        params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "Email")
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAuthRegisterBinding {
        // attachToParent is false because the fragment machinery adds the returned view to the
        // container itself.
        return FragmentAuthRegisterBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentAuthRegisterBinding {
        // Binds to an already inflated view instead of inflating a new one.
        return FragmentAuthRegisterBinding.bind(view)
    }
}
