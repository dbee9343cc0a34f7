/*
 * Shows a back button and one row per legal document, hiding each row whose URL from
 * PrivacyTermsDetailFragment.getTermsUrlData() is blank. initView sets the row visibility, and
 * initListeners wires the clicks. Each row's click passes a numeric type to openDetails, which
 * checks connectivity before it navigates to the detail screen with that type. The screen uses the
 * plain BaseViewModel and keeps no state of its own.
 */
package com.evnelia.ui.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.evnelia.extentions.observeOnce
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.databinding.FragmentPrivacyTermsBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.utils.CheckInternet

import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacyTermsFragment : BaseNavFragment<BaseViewModel, FragmentPrivacyTermsBinding>() {

    /**
     * The view model is resolved lazily through Koin; the screen's content comes from the URL
     * lookup rather than from this view model.
     */
    override val viewModel: BaseViewModel by viewModel()

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentPrivacyTermsBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentPrivacyTermsBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentPrivacyTermsBinding {
        return FragmentPrivacyTermsBinding.bind(view)
    }

    override fun initView() {
        super.initView()
        // The URL data is read once per initView call, so row visibility is set only when the view
        // is set up.
        val data = PrivacyTermsDetailFragment.getTermsUrlData()
        viewBinding.lnTermsConditions.setVisible(data.terms.isNotBlank())
        viewBinding.lnPrivacyPolicy.setVisible(data.privacy.isNotBlank())
        viewBinding.lnCookiesPolicy.setVisible(data.cookies.isNotBlank())
        // The EULA row is hidden regardless of the URL data.
        viewBinding.lnEula.setVisible(false)
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener {
            findNavController().navigateUp()
        }

        viewBinding.lnTermsConditions.setOnClickListener {
            // The type codes map to rows as 1 terms, 2 privacy, 3 cookies and 4 EULA, and only
            // this number reaches the detail screen.
            openDetails(type = 1)
        }

        viewBinding.lnPrivacyPolicy.setOnClickListener {
            openDetails(type = 2)
        }

        viewBinding.lnCookiesPolicy.setOnClickListener {
            openDetails(type = 3)
        }

        viewBinding.lnEula.setOnClickListener {
            openDetails(type = 4)
        }
    }

    // Opens the detail page only when a network connection is available.
    private fun openDetails(type: Int) {
        // A new CheckInternet observer is added on every tap and is removed after its first
        // result, so each tap navigates or toasts at most once.
        CheckInternet(requireContext()).observeOnce(viewLifecycleOwner) { isConnected ->
            if (isConnected == true) {
                // This branch runs only when isConnected is exactly true; a null result goes to
                // the toast branch, the same as false.
                navigate(
                    PrivacyTermsFragmentDirections
                        .actionToPrivacyTermsDetailFragment(type = type)
                )
            } else {
                showToast(R.string.no_internet)
            }
        }
    }
}
