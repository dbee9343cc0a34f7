/*
 * Hosts a two-tab sign-in/sign-up pager and closes itself once AuthViewModel reports a customer.
 * initView reads the checkout and sign-up flags, wires the tabs to the pager and opens the
 * requested tab without animation. On a customer, initViewModel hands the customer to the shared
 * main view model and, in checkout mode, sends a fragment result before navigating up. onTabIndex
 * lets the child pages switch tabs.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentAuthBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthFragment : BaseNavFragment<AuthViewModel, FragmentAuthBinding>() {

    private val viewModelDelegate by viewModel<AuthViewModel>()
    override val viewModel: AuthViewModel get() = viewModelDelegate

    private val args by navArgs<AuthFragmentArgs>()
    private var isCheckout = false
    private var isSignUp = false

    override fun initView() {
        super.initView()
        // getBoolean returns false for a missing key, so the navArgs fallback is used only when
        // arguments itself is null.
        isCheckout = arguments?.getBoolean("isCheckout") ?: args.isCheckout
        isSignUp = arguments?.getBoolean("isSignUp") ?: args.isSignUp
        viewModel.isCheckout = isCheckout
        viewBinding.auViewPager.adapter = Adapter(this)

        // Tab labels must follow Adapter's order: position 0 is sign in, position 1 is sign up.
        TabLayoutMediator(viewBinding.auTabLayout, viewBinding.auViewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.auth_sign_in else R.string.sign_up)
        }.attach()

        // Registered before setCurrentItem so that opening on tab 1 also updates the title to the
        // sign-up label.
        viewBinding.auViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.auTvTitle.text = viewBinding.auTabLayout.getTabAt(position)?.text
            }
        })

        if (isSignUp) {
            viewBinding.auViewPager.setCurrentItem(1, false)
        } else {
            viewBinding.auViewPager.setCurrentItem(0, false)
        }
    }

    override fun initViewModel() {
        super.initViewModel()

        viewModel.onCustomer.observe(viewLifecycleOwner) { customer ->
            mainViewModel.setCustomer(customer)
            if (isCheckout) {
                val bundle = bundleOf()
                // Posted before navigateUp with an empty bundle, so the listener on this key can
                // continue to checkout.
                setFragmentResult("PROCEED_TO_CHECKOUT_REQ_KEY", bundle)
            }
            navigateUp()
        }

        // Unlike the initial selection, switching here is animated.
        viewModel.onTabIndex.observe(viewLifecycleOwner) { index ->
            viewBinding.auViewPager.setCurrentItem(index, true)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.auIcLeft.setOnClickListener {
            navigateUp()
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentAuthBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentAuthBinding.bind(view)

    private class Adapter(fragment: AuthFragment) : FragmentStateAdapter(fragment) {
        // Two pages, whose order matches the tab labels above.
        override fun getItemCount() = 2
        override fun createFragment(position: Int): Fragment =
            if (position == 0) SignInFragment() else SignUpFragment()
    }
}
