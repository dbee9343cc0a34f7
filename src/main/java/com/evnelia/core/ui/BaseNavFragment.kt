/*
 * Base fragment for screens inside the activity's navigation host. Like BaseFragment, it caches
 * and rebinds its root view. In onViewCreated it looks up the NavController from the fragment
 * registered as nav_host_fragment and then runs initViewModel, initView and initListeners. Every
 * navigation helper calls through that nullable controller and does nothing if it was not found.
 * Results pass between screens through the saved-state handles of back-stack entries. It also
 * offers a password visibility toggle and alert dialogs, one of which resets shared order state in
 * the activity-scoped MainViewModel.
 */
package com.evnelia.core.ui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.evnelia.R
import com.evnelia.extentions.hideKeyboard
import com.evnelia.ui.main.MainViewModel

abstract class BaseNavFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {

    private var _view: View? = null

    protected abstract val viewModel: VM

    protected abstract fun bindViewBinding(view: View): VB

    protected abstract fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    open fun initViewModel() {}
    open fun initView() {}
    open fun initListeners() {}
    protected lateinit var owner: LifecycleOwner

    /**
     * Scoped to the host activity, so all fragments of that activity share this instance.
     */
    protected val mainViewModel by activityViewModels<MainViewModel>()

    lateinit var viewBinding: VB
        protected set

    var navController: NavController? = null

    fun getNavigation() = navController

    protected var initiated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        owner = viewLifecycleOwner
        setHasOptionsMenu(true)
        if (_view == null) {
            viewBinding = inflateViewBinding(inflater, container, savedInstanceState)
            _view = viewBinding.root
        } else {
            viewBinding = bindViewBinding(_view!!)
        }
        return _view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null if the activity is gone or the fragment with that id is not a
        // NavHostFragment. All the helpers below then silently skip.
        navController = (activity
            ?.supportFragmentManager
            ?.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
            ?.navController
        initViewModel()
        initView()
        initListeners()
    }

    fun navigate(directions: NavDirections) {
        navController?.navigate(directions)
    }

    /**
     * Calling navigate(directions) alone resolves to the overload above, because it needs no
     * default argument.
     */
    fun navigate(directions: NavDirections, navOptions: NavOptions? = null) {
        navController?.navigate(directions, navOptions)
    }

    fun navigate(destination: Int, data: Bundle? = null) {
        // Destination-id navigation always fades in and out, including when the screen is popped
        // back.
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()
        navController?.navigate(destination, data, navOptions)
    }

    fun navigateUp() {
        hideKeyboard()
        navController?.navigateUp()
    }

    fun popBackStack(destinationId: Int, inclusive: Boolean) {
        navController?.popBackStack(destinationId, inclusive)
    }

    /**
     * observe after the screen is navigated back to another screen (with navigateUp())
     */
    fun getNavigationResult(key: String = "result") =
        navController?.currentBackStackEntry?.savedStateHandle?.getLiveData<Any>(key)

    /**
     * @param result sent as a navigation result from the current fragment to the previous fragment,
     * which reads it by calling getNavigationResult()?.observe(this) { obj -> if (obj is String?) {} }
     */
    fun setNavigationResult(key: String = "result", result: Any) {
        // Nothing is stored when there is no previous entry, for example on the start destination.
        navController?.previousBackStackEntry?.savedStateHandle?.set(key, result)
    }

    fun currentDestinationId() = navController?.currentDestination?.id

    /**
     * The field starts hidden, with the password variation set. Each click flips between plain
     * text and password.
     */
    protected fun setPasswordToggle(iv: ImageView, et: EditText) {
        et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        iv.setOnClickListener {
            val selectionStart = et.selectionStart
            val selectionEnd = et.selectionEnd
            // Example: on the first click the type is TEXT or PASSWORD, which is not equal to
            // TEXT, so the else branch shows plain text with the ic_visibility icon.
            if (et.inputType == InputType.TYPE_CLASS_TEXT)
                et.apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    iv.setImageResource(R.drawable.ic_visibility_off)
                }
            else
                et.apply {
                    inputType = InputType.TYPE_CLASS_TEXT
                    iv.setImageResource(R.drawable.ic_visibility)
                }
            // The selection is captured before the input type changes and restored here, so the
            // cursor stays where the user left it.
            et.setSelection(selectionStart, selectionEnd)
        }
    }

    protected fun showTimeSlotNotAvailableDialog() {
        // The dialog cannot be cancelled, so OK is the only way out. OK clears the pre-order date
        // and time and pops back to checkoutFragment, keeping that screen (inclusive is false).
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.time_slot_not_available_order)
            .setCancelable(false)
            .setPositiveButton(R.string.alert_ok) { _, _ ->
                mainViewModel.resetPreOrderDateTime()
                popBackStack(R.id.checkoutFragment, false)
            }.create().show()
    }

    protected fun showAlertDialog(stringId: Int, callback: (() -> Unit)? = null) {
        showAlertDialog(getString(stringId), callback)
    }

    /**
     * The dialog can be dismissed without pressing OK, in which case the callback is not called.
     */
    protected fun showAlertDialog(message: String, callback: (() -> Unit)? = null) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.alert_ok) { _,_ -> callback?.invoke() }
            .create().show()
    }
}
