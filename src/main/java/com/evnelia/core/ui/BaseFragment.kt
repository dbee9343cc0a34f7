/*
 * Base fragment that keeps its inflated root view in _view and reuses it whenever the fragment's
 * view is created again, rebinding instead of re-inflating. Subclasses supply both an inflate path
 * and a bind path for that reason. Once the view exists, the setup hooks run, and helpers cover
 * navigating up and reading resources through the fragment's context.
 */
package com.evnelia.core.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.evnelia.extentions.hideKeyboard

abstract class BaseFragment<VM : ViewModel, VB : ViewBinding> :
    Fragment() {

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

    protected lateinit var viewBinding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // The first call inflates and caches the root. Later calls, for example on returning to
        // this fragment, bind to the cached root so its views and their state are kept.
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
        // Listeners are attached before initView here, unlike BaseActivity and BaseNavFragment.
        initViewModel()
        initListeners()
        initView()
    }

    fun navigateUp() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        hideKeyboard()
        findNavController().navigateUp()
    }

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)
    fun getColor(id: Int) = ContextCompat.getColor(requireContext(), id)
}
