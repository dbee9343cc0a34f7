/*
 * Lets a user request a password-reset email. The email field is prefilled from the navigation
 * argument. On a button press the input is checked for blank and then for format, and if a
 * one-shot connectivity check reports true it is passed to the view model's
 * createPasswordResetToken. The fragment observes passwordResetToken: on success it shows a toast
 * and navigates up after a one-second delay, and on error it re-enables the button and shows the
 * server's detail or a fallback message. The keyboard's Done action runs the same click path as
 * the button.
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
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentForgotLoginBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.runAfter
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseNavFragment<UserViewModel, FragmentForgotLoginBinding>() {

    override val viewModel: UserViewModel by viewModel()
    private val args: ForgotPasswordFragmentArgs by navArgs()

    private var loading = false

    override fun initView() {
        super.initView()
        // A null email argument leaves the field empty rather than showing the text "null".
        viewBinding.edtEmail.setText(args.email ?: "")
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.passwordResetToken.observe(owner) {
            when {
                it.isSuccess -> {
                    showToast(R.string.sent_to_email)
                    // The pop is delayed by 1000 ms after the toast, and the button stays disabled
                    // meanwhile, so no second request can be started from the button.
                    runAfter(1000L) {
                        // The fragment may have been detached while waiting
                        context ?: return@runAfter
                        navigateUp()
                    }
                }
                it.isError -> {
                    // The button was disabled when the request was sent, so only this branch turns
                    // it back on for another attempt.
                    setLoading(false)
                    showToast(it.error?.detail ?: getString(R.string.response_error))
                }
            }
        }
    }

    /**
     * Keeps button state, spinner and label in step: true disables the button, shows the progress
     * indicator and blanks the label, while false restores the reset-password label.
     */
    private fun setLoading(value: Boolean) {
        loading = value
        viewBinding.btnResetPassword.isEnabled = !value
        viewBinding.circularProgress.setVisible(value)
        viewBinding.tvTitleBtn.text = if (value) "" else getString(R.string.reset_pass)
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener {
            navigateUp()
        }
        viewBinding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the previous validation error, so a message such as "invalid"
                // does not linger while the address is being corrected.
                viewBinding.ffInputEmail.isErrorEnabled = false
            }
        })
        viewBinding.btnResetPassword.setOnClickListener {
            // Trimming makes an input of only spaces, such as "   ", become "" and hit the
            // required-email branch instead of the format check.
            val email = viewBinding.edtEmail.text.toString().trim()
            when {
                email == "" -> {
                    viewBinding.ffInputEmail.error = getString(R.string.email2_required)
                }
                !Util.isValidEmailAddress(email) -> {
                    viewBinding.ffInputEmail.error = getString(R.string.email_invalid)
                }
                else -> {
                    hideKeyboard()
                    // Each valid press reads connectivity once and sends at most one request.
                    CheckInternet(requireContext()).observeOnce(owner) {
                        if (it == true) {
                            // Disabled before sending so the button cannot start another request
                            // while this one runs.
                            viewBinding.btnResetPassword.isEnabled = false
                            viewModel.createPasswordResetToken(email)
                        } else {
                            showToast(R.string.no_internet)
                        }
                    }
                }
            }
        }
        // Other IME actions return false so the system's default handling still applies.
        viewBinding.edtEmail.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Reuses the button's listener, so Done goes through the same validation and
                    // connectivity check as a tap.
                    viewBinding.btnResetPassword.performClick()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * attachToRoot is false because the fragment framework attaches the returned view to the
     * container itself.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentForgotLoginBinding =
        FragmentForgotLoginBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View): FragmentForgotLoginBinding =
        FragmentForgotLoginBinding.bind(view)

}
