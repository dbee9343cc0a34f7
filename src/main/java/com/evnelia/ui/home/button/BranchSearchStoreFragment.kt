/*
 * Loads the company's branches and decides from their active order types whether to offer
 * delivery, collection or both. It then builds a tabbed ViewPager2 of BranchDeliveryFragment and
 * BranchCollectionFragment pages to match. findBranchesByCompanyId observes the view model's
 * result and, on success, stores the list and calls setUI. setUI sets two flags that drive both
 * the title and tab visibility and the nested Adapter, so the flags must be set before that
 * Adapter is built. Selected tab icons take a remotely configured colour, and deselected ones take
 * a dark colour.
 */
package com.evnelia.ui.home.button

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.evnelia.R
import com.evnelia.core.network.result.Status
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentBranchSearchStoreBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.ui.home.HomeViewModel
import com.evnelia.utils.Log
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

class BranchSearchStoreFragment : BaseNavFragment<HomeViewModel, FragmentBranchSearchStoreBinding>() {

    /**
     * These two flags start false, and only setUI's scan sets them, to true; nothing in this class
     * clears them.
     */
    private var hasCollectionCurbside: Boolean = false
    private var hasDeliveryCatering: Boolean = false
    override val viewModel: HomeViewModel by viewModel()
    private var branchList: ArrayList<Branch> = ArrayList()

    override fun initView() {
        super.initView()
        // Fetches only on the first initView, so the inherited initiated flag keeps a recreated
        // view from requesting branches again.
        if(!initiated) {
            findBranchesByCompanyId()
        }
        initiated = true
    }

    private fun findBranchesByCompanyId() {
        viewModel.findBranchesByCompanyId().observe(viewLifecycleOwner) {
            viewBinding.linearProgress.setVisible(it.isLoading)
            when (it.status) {
                Status.SUCCESS -> {
                    branchList = it.data as ArrayList<Branch>
                    setUI()
                }
                Status.ERROR -> {
                    Log.d(it.message)
                    showToast(it.message)
                }
                else -> {}
            }
        }
    }

    private fun setUI() {
        for(branch in branchList) {
            if(Util.checkOrderTypeActive(branch, "COLLECTION")
                || Util.checkOrderTypeActive(branch, "CURB-SIDE")) {
                hasCollectionCurbside = true
            }
            if(Util.checkOrderTypeActive(branch, "DELIVERY")
                || Util.checkOrderTypeActive(branch, "CATERING")) {
                hasDeliveryCatering = true
            }
        }

        // When exactly one mode is offered, a title names it and the tabs are hidden. For example,
        // if only COLLECTION is active, collection is true and delivery is false, so the "select
        // location" title shows. Having both or neither mode falls to the else branch, which shows
        // the tabs.
        if(hasCollectionCurbside && !hasDeliveryCatering) {
            viewBinding.tvTitle.text = getString(R.string.select_location)
            viewBinding.tvTitle.setVisible(true)
            viewBinding.tabLayout.setVisible(false)
        }
        else if(!hasCollectionCurbside && hasDeliveryCatering) {
            viewBinding.tvTitle.text = getString(R.string.text_enter_delivery_address)
            viewBinding.tvTitle.setVisible(true)
            viewBinding.tabLayout.setVisible(false)
        }
        else {
            viewBinding.tvTitle.setVisible(false)
            viewBinding.tabLayout.setVisible(true)
        }

        // The flags are passed by value here, so the Adapter fixes its page count and page types
        // at this moment.
        viewBinding.viewPager.adapter = Adapter(this, hasCollectionCurbside, hasDeliveryCatering)

        // Labels position 0 as delivery and any other position as collection, matching the
        // two-page order in Adapter.createFragment.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            if(position == 0) {
                tab.text = getString(R.string.storeinfo_delivery)
                tab.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_delivery)
                // Tint the initially selected tab with the remotely configured accent colour
                if (Firebase.remoteConfig.getString("active_color") != "") {
                    tab.icon!!.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(Firebase.remoteConfig.getString("active_color")),
                        BlendModeCompat.SRC_ATOP
                    )
                }
            }
            else {
                tab.text = getString(R.string.storeinfo_collection)
                tab.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pickup)
            }
        }.attach()

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            // Resets a deselected tab's icon to text_dark so that only the selected tab carries
            // the accent tint.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon!!.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(requireContext(), R.color.text_dark),
                        BlendModeCompat.SRC_ATOP
                    )
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tints only when the remote config value is non-empty; otherwise the icon keeps
                // its current filter.
                if (Firebase.remoteConfig.getString("active_color") != "") {
                    tab.icon!!.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(Firebase.remoteConfig.getString("active_color")),
                        BlendModeCompat.SRC_ATOP
                    )
                }
            }
        })

        // Moves to the first page without animation, so the two-page case opens on the delivery
        // tab.
        viewBinding.viewPager.setCurrentItem(0, false)
        // Turns off ViewPager2's own state saving, so its page and adapter state are not restored
        // from saved instance state.
        viewBinding.viewPager.isSaveEnabled = false
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.ivBack.setOnClickListener {
            navigateUp()
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : FragmentBranchSearchStoreBinding =
        FragmentBranchSearchStoreBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View): FragmentBranchSearchStoreBinding =
        FragmentBranchSearchStoreBinding.bind(view)

    /**
     * Decides the page count and page types only from the two flags given at construction.
     */
    private class Adapter(
        fragment: BranchSearchStoreFragment,
        val hasCollectionCurbside: Boolean,
        val hasDeliveryCatering: Boolean
    ) : FragmentStateAdapter(
        fragment
    ) {

        // Returns one page when exactly one flag is true and two otherwise, so a list with neither
        // mode active still gets both tabs.
        override fun getItemCount(): Int {
            if(hasCollectionCurbside && !hasDeliveryCatering) {
                return 1
            }
            else if(!hasCollectionCurbside && hasDeliveryCatering) {
                return 1
            }
            else {
                return 2
            }
        }

        // In the single-mode cases, position is ignored and the one matching page is returned;
        // with two pages, 0 is delivery and 1 is collection.
        override fun createFragment(position: Int): Fragment {
            if(hasCollectionCurbside && !hasDeliveryCatering) {
                return BranchCollectionFragment()
            }
            else if(!hasCollectionCurbside && hasDeliveryCatering) {
                return BranchDeliveryFragment()
            }
            else {
                return if(position == 0) BranchDeliveryFragment() else BranchCollectionFragment()
            }
        }
    }
}
