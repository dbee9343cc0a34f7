/*
 * Runs an email and password sign-in form whose AuthViewModel comes from the parent fragment's
 * ViewModelStore, so login, branch and signInBundle state outlive this view. A login click checks
 * connectivity, validates the fields, disables the button and calls viewModel.login. The login
 * observer hands the stored customer to the view model, and the branch observer then ends the
 * loading state and navigates up. Typed credentials are written into signInBundle when the view is
 * destroyed, and its observer puts them back when the view is rebuilt.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentAuthSignInBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.setInvisible
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Util
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class SignInFragment : BaseNavFragment<AuthViewModel, FragmentAuthSignInBinding>() {

    private val prefs: AppPrefs by inject()
    /**
     * Lazy, so the parent lookup runs on first use; requireParentFragment throws if this fragment
     * has no parent at that point.
     */
    override val viewModel: AuthViewModel by lazy {
        ViewModelProvider(
            requireParentFragment() as ViewModelStoreOwner
        ).get(AuthViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        // Remembered credentials prefill the form; a later signInBundle emission can overwrite
        // them.
        if (prefs.isRemember) {
            viewBinding.edtEmail.setText(prefs.userNameRemember)
            viewBinding.edtPassword.setText(prefs.passwordRemember)
        }
        // Assigning inputType replaces any flags set in the layout for this field.
        viewBinding.edtEmail.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The existing bundle is mutated in place without posting a new value, so observers are
        // not notified now; the text is read back when signInBundle is next observed.
        viewModel.signInBundle.value?.apply {
            putString("email", viewBinding.edtEmail.text.toString())
            putString("password", viewBinding.edtPassword.text.toString())
        }
    }

    override fun initViewModel() {
        super.initViewModel()

        // Only keys present in the bundle overwrite a field, so a bundle without a password leaves
        // the password text as it is.
        viewModel.signInBundle.observe(owner) {
            if (it != null) {
                it.getString("email")?.let { email ->
                    viewBinding.edtEmail.setText(email)
                }
                it.getString("password")?.let { password ->
                    viewBinding.edtPassword.setText(password)
                }
            }
        }

        viewModel.login.observe(owner) {
            when {
                it.isLoading -> {
                    viewBinding.linearProgress.show()
                    // The label is blanked while the progress bar runs on the button.
                    viewBinding.dlTitleButtonSignIn.text = ""
                }
                // Success and error are told apart only by whether data is present. On success the
                // progress bar stays visible until the branch observer hides it.
                it.isSuccess || it.isError -> {
                    if (it.data != null) {

                        // The push-prompt preference is copied into the stored customer before it
                        // is sent; the !! throws if no customer is stored.
                        if (prefs.nativeInAppMessagePushPrompt) {
                            prefs.customer?.receivePushNotification =
                                prefs.nativeInAppMessagePushPrompt
                            viewModel.updateCustomer(prefs.customer!!)
                        }

                        viewModel.setCustomer(prefs.customer)
                        Timber.d(
                            "Login Success",
                        )
                        // Util decides whether tags are sent for this customer.
                        if (Util.sendDataTagsOneSignal(prefs.customer)) {
                            sendTagsOneSignal(prefs.customer)
                        }
                    } else {
                        // Failure path: restores the button to its idle state so the user can
                        // retry.
                        viewBinding.linearProgress.hide()
                        viewBinding.btnLogin.isEnabled = true
                        viewBinding.dlTitleButtonSignIn.setText(R.string.auth_sign_in)
                        showToast(R.string.wrong_email_pass)
                    }
                }
            }
        }

        viewModel.branch.observe(owner) {
            // Either outcome of the branch request ends the loading state started by the login
            // click.
            if (it.isSuccess || it.isError) {
                viewBinding.linearProgress.hide()
                viewBinding.btnLogin.isEnabled = true
                viewBinding.dlTitleButtonSignIn.setText(R.string.auth_sign_in)
                if (it.data != null) {
                    Timber.d(
                        "Login Branch Success",
                    )
                    viewModel.setCustomer(prefs.customer)
                    // During checkout the fragment stays on screen instead of navigating up.
                    if (!viewModel.isCheckout) {
                        navigateUp()
                    }
                } else {
                    showToast(
                        R.string.response_error
                    )
                }
            }
        }
    }

    private fun setOpenStatuses(branch: Branch) {
        branch.apply {
            val isOpen = checkStatus("OPEN")
            val isPreOrder = checkStatus("PREORDER")
            val isClose = checkStatus("CLOSE")
            // OPEN or PREORDER goes to checkout, CLOSE shows the closed toast, and any other
            // status shows the offline toast.
            if (isOpen || isPreOrder)
                navigate(AuthFragmentDirections.actionToCheckoutFragment())
            else if (isClose)
                showToast(R.string.location_is_closed)
            else
                showToast(R.string.location_is_offline)
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.btnLogin.setOnClickListener {
            val email = viewBinding.edtEmail.text.toString()
            val password = viewBinding.edtPassword.text.toString()
            // A new CheckInternet observer is attached on every click and removed after its first
            // result, so each click signs in at most once.
            CheckInternet(requireContext()).observeOnce(owner, { state ->
                hideKeyboard()
                // Only an explicit false counts as offline; true and null both proceed to
                // validation.
                if (state == false) {
                    showToast(R.string.no_internet)
                } else {
                    if (checkValidate()) {
                        // Disabled until the login error path or the branch result enables it
                        // again.
                        viewBinding.btnLogin.isEnabled = false
                        viewModel.login(email, password)
                    }
                }
            })
        }

        viewBinding.edtPassword.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // Done on the keyboard takes the same path as tapping login; other actions return
            // false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewBinding.btnLogin.performClick()
                handled = true
            }
            handled
        }

        viewBinding.tvForgotPass.setOnClickListener {
            val email = viewBinding.edtEmail.text.toString()
            // The current email text, possibly empty, is passed on to prefill the reset screen.
            navigate(AuthFragmentDirections.actionToForgotPassword(email))
        }
        viewBinding.auTvSignUp.setOnClickListener {
            viewModel.setTabIndex(1)
        }
        setPasswordToggle(viewBinding.fsiVisibility, viewBinding.edtPassword)

        viewBinding.edtEmail.doAfterTextChanged { viewBinding.textInputEmail.isErrorEnabled = false }
        viewBinding.edtPassword.doAfterTextChanged {
            viewBinding.textInputPassword.isErrorEnabled = false
            // Editing brings back the visibility toggle that checkValidate hides on a blank
            // password.
            viewBinding.fsiVisibility.setVisible(true)
        }
    }

    private fun sendTagsOneSignal(customer: Customer?) {
        try {
            val data = JSONObject()
            data.put("login", 1)
            // For org.json, putting a null value removes the key, so null customer fields are left
            // out of the tags.
            data.put("first_name", customer?.firstName)
            data.put("last_name", customer?.lastName)
            data.put("msg_email", customer?.promotionEmail)
            data.put("msg_sms", customer?.promotionSms)
            data.put("msg_push", customer?.receivePushNotification)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // A registration date that does not match the pattern, or is null, throws here, and
            // the catch means no tags are sent at all.
            var registrationDate = sdf.parse(customer?.registrationDate)
            // Milliseconds become whole seconds by integer division, e.g. 5123 ms gives 5.
            data.put("registration_start_date", registrationDate?.time?.div(1000))
            data.put("user_type", customer?.customerType)
            data.put("free_delivery", customer?.freeDelivery)
            OneSignal.sendTags(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun logLoginFirebaseEvent() {
        val bundle = Bundle()
        bundle.putString("login_method", "Email")
        // Logs the standard LOGIN event with the method recorded as Email.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    private fun checkValidate(): Boolean {
        val email = viewBinding.edtEmail.text.toString()
        val password = viewBinding.edtPassword.text.toString()

        // Checks run in order and only the first failure is shown: blank email with password "x"
        // reports email2_required on the email field. Both blank reports on the email field too.
        if (email.isBlank() && password.isBlank()) {
            viewBinding.textInputEmail.error = getString(R.string.emailandpassword_required)
            viewBinding.edtEmail.requestFocus()
        } else if (email.isBlank()) {
            viewBinding.textInputEmail.error = getString(R.string.email2_required)
            viewBinding.edtEmail.requestFocus()
        } else if (!Util.isValidEmailAddress(email)) {
            viewBinding.textInputEmail.error = getString(R.string.emailValid_required)
            viewBinding.edtEmail.requestFocus()
        } else if (password.isBlank()) {
            viewBinding.textInputPassword.error = getString(R.string.password_required)
            // The toggle is hidden while the password error shows; the next password edit restores
            // it.
            viewBinding.fsiVisibility.setInvisible(true)
            viewBinding.edtPassword.requestFocus()
        } else
            return true
        return false
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAuthSignInBinding {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentAuthSignInBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentAuthSignInBinding {
        return FragmentAuthSignInBinding.bind(view)
    }
}
