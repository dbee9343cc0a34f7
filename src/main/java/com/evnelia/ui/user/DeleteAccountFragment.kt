/*
 * Lets a signed-in user delete their account after entering a password, passing an internet check
 * and confirming in a dialog. The delete button validates the password, checks connectivity once,
 * then shows the dialog. Its OK button calls viewModel.deleteAccount(password). The observer set
 * up in initViewModel reacts to each status that call posts. On success it clears the customer
 * held by mainViewModel and returns to the home screen. On failure it re-enables the button and
 * shows a toast.
 */
package com.evnelia.ui.user

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.network.result.Status
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentDeleteAccountBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.setInvisible
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.utils.CheckInternet
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountFragment :
    BaseNavFragment<UserViewModel, FragmentDeleteAccountBinding>() {

    override val viewModel: UserViewModel by viewModel()

    override fun initViewModel() {
        super.initViewModel()
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.deleteAccount.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    viewBinding.circularProgress.show()
                    viewBinding.btnDelete.isEnabled = false
                    // The label is blanked so the spinner shows alone on the button; the else
                    // branch below restores both the label and the enabled state.
                    viewBinding.tvTitleBtn.text = ""
                }
                Status.SUCCESS -> {
                    showToast(R.string.deleted_account)
                    // The customer is cleared before navigating, so home sees a signed-out state;
                    // passing false to popBackStack keeps homeFragment itself on the stack.
                    mainViewModel.setCustomer(null)
                    findNavController().popBackStack(R.id.homeFragment, false)
                }
                else -> {
                    viewBinding.circularProgress.hide()
                    viewBinding.btnDelete.isEnabled = true
                    viewBinding.tvTitleBtn.setText(R.string.delete_account)
                    // Codes 422 and 500 both give the fixed unable-to-delete text. Any other
                    // failure shows the response message, or the generic error text when that
                    // message is null.
                    when (it.code) {
                        422, 500 -> {
                            showToast(R.string.unable_delete_account)
                        }
                        else -> {
                            showToast(it.message ?: getString(R.string.response_error))
                        }
                    }
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.icBack.setOnClickListener { navigateUp() }
        viewBinding.btnDelete.setOnClickListener {
            // Trimming means a password of only spaces counts as blank, so it is rejected here.
            val password = viewBinding.edtPassword.text.toString().trim()
            if (password.isBlank()) {
                viewBinding.textInputPassword.error = getString(R.string.password_required)
                // The toggle stays hidden while the error shows; the text watcher below brings it
                // back on the next edit.
                viewBinding.fdaVisibility.setInvisible(true)
                return@setOnClickListener
            }
            val context = requireContext()
            // observeOnce takes a single connectivity reading per tap, so a later change in
            // network state does not reopen the dialog.
            CheckInternet(context).observeOnce(owner) {
                if (true == it) {
                    hideKeyboard()
                    AlertDialog.Builder(this@DeleteAccountFragment.context)
                        .setTitle(R.string.delete_account)
                        .setMessage("Your account will be deleted!")
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            viewModel.deleteAccount(password)
                        }
                        .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                } else showToast(R.string.no_internet)
            }
        }
        viewBinding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit, even one that leaves the field blank, clears the error; the blank
                // check runs again only on the next tap.
                viewBinding.textInputPassword.isErrorEnabled = false
                viewBinding.fdaVisibility.setVisible(true)
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) = Unit
        })
        setPasswordToggle(viewBinding.fdaVisibility, viewBinding.edtPassword)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentDeleteAccountBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentDeleteAccountBinding.bind(view)
}
