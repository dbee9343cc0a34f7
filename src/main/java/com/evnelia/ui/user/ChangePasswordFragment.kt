/*
 * Runs the change-password screen. It checks the three typed passwords locally, sends a valid pair
 * to UserViewModel.updatePassword, and turns each result from onUpdatePassword into spinner,
 * button and toast changes. initListeners wires the fields and the save button, and initViewModel
 * observes the result with viewLifecycleOwner. A failed check shows a field error and hides that
 * field's visibility icon; the next edit in the field clears the error and shows the icon again.
 * Save is disabled when a request starts and enabled again once a result is no longer loading.
 */
package com.evnelia.ui.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentChangePasswordBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.utils.CheckInternet
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseNavFragment<UserViewModel, FragmentChangePasswordBinding>() {

    /**
     * Koin resolves UserViewModel lazily on first access, scoped to this fragment.
     */
    override val viewModel by viewModel<UserViewModel>()

    override fun initViewModel() {
        super.initViewModel()
        viewModel.onUpdatePassword.observe(viewLifecycleOwner) { resource ->
            viewBinding.circularProgress.setVisible(resource.isLoading)
            viewBinding.btnSave.isEnabled = resource.isLoading.not()
            viewBinding.tvTitleBtn.text = if (resource.isLoading) "" else getString(R.string.user_info_save)
            when {
                resource.isSuccess -> {
                    // The response body is "true" when the current password was accepted
                    val isPasswordCorrect = resource.data?.string()?.toBoolean()?: false
                    if (isPasswordCorrect) showToast(R.string.updatepassword_submit_success)
                    else {
                        // Focus goes back to the current-password field because that is the value
                        // the server rejected.
                        viewBinding.edtCurrentPass.requestFocus()
                        showToast(R.string.password_incorrect)
                    }
                }
                resource.isError -> showToast(R.string.response_error)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener { navigateUp() }
        // Each watcher below only clears its field's error and re-shows the icon that a failed
        // check hid.
        viewBinding.edtCurrentPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputCurrentPass.isErrorEnabled = false
                viewBinding.fuIcVisibilityCurrent.visibility = View.VISIBLE
            }

        })
        viewBinding.edtNewPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputNewPass.isErrorEnabled = false
                viewBinding.fuIcVisibilityNew.visibility = View.VISIBLE
            }

        })
        viewBinding.edtConfirmPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding.textInputConfirmPass.isErrorEnabled = false
                viewBinding.fuIcVisibilityConfirm.visibility = View.VISIBLE
            }

        })

        // Checks run top to bottom and stop at the first failure, so only one field error is set
        // per tap.
        viewBinding.btnSave.setOnClickListener {
            val currentPass = viewBinding.edtCurrentPass.text.toString()
            val newPass = viewBinding.edtNewPass.text.toString()
            val confirmPass = viewBinding.edtConfirmPass.text.toString()

            // A new connectivity observer is registered on every save tap, reads the state once and
            // only reports being offline; it never stops the validation below or the update request.
            CheckInternet(requireContext()).observeOnce(viewLifecycleOwner) { connected ->
                if (connected == false) {
                    hideKeyboard()
                    showToast(R.string.no_internet)
                }
            }

            when {
                currentPass == "" -> {
                    viewBinding.textInputCurrentPass.error = getString(R.string.password_required)
                    viewBinding.fuIcVisibilityCurrent.visibility = View.INVISIBLE
                    viewBinding.edtCurrentPass.requestFocus()
                }
                // An empty new password is caught here before the length rule, so it gets the
                // "required" message rather than the length one.
                newPass == "" -> {
                    viewBinding.textInputNewPass.error = getString(R.string.newpassword_required)
                    viewBinding.fuIcVisibilityNew.visibility = View.INVISIBLE
                    viewBinding.edtNewPass.requestFocus()
                }
                (newPass.length < 6) -> {
                    // Example: a new password "12345" has 5 characters, fails here, and the
                    // confirm field is not checked.
                    viewBinding.textInputNewPass.error = getString(R.string.password_limitcharacters)
                    viewBinding.fuIcVisibilityNew.visibility = View.INVISIBLE
                    viewBinding.edtNewPass.requestFocus()
                }
                (newPass != confirmPass) -> {
                    // The comparison is exact, so case and spaces both count.
                    viewBinding.textInputConfirmPass.error = getString(R.string.newpassword_retypedpassword_invalid)
                    viewBinding.fuIcVisibilityConfirm.visibility = View.INVISIBLE
                    viewBinding.edtConfirmPass.requestFocus()
                }
                else -> {
                    hideKeyboard()
                    // Save is disabled right away so a second tap can't send another request
                    // before the observer sees the loading state.
                    viewBinding.btnSave.isEnabled = false
                    viewModel.updatePassword(currentPass, newPass)
                }
            }
        }

        // Pressing Done on the keyboard in the confirm field runs the same validation as tapping
        // Save; returning true consumes the action, and other actions return false.
        viewBinding.edtConfirmPass.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewBinding.btnSave.performClick()
                true
            } else
                false
        }

        // Each visibility icon is paired with its own field.
        setPasswordToggle(viewBinding.fuIcVisibilityCurrent, viewBinding.edtCurrentPass)
        setPasswordToggle(viewBinding.fuIcVisibilityNew, viewBinding.edtNewPass)
        setPasswordToggle(viewBinding.fuIcVisibilityConfirm, viewBinding.edtConfirmPass)
    }

    /**
     * attachToParent is false because the fragment returns the view and its container attaches it.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentChangePasswordBinding =
        FragmentChangePasswordBinding.inflate(inflater, container, false)

    /**
     * Binds to a view that is already inflated instead of inflating a new one.
     */
    override fun bindViewBinding(view: View): FragmentChangePasswordBinding =
        FragmentChangePasswordBinding.bind(view)

}
