/*
 * Fills the home container with one child screen, chosen once from the company type, the delivery
 * zone type and the workflow settings held in the view model. On its first call, initView records
 * a business flag in prefs and tries four branches in order: restaurant, store listing, business,
 * then postcode. Each branch ends in initFragment, which swaps the chosen child into
 * fragment_container. The helper checks all read the single setting returned by
 * getWorkFlowSetting.
 */
package com.evnelia.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentHomeBinding
import com.evnelia.extentions.runAfter
import com.evnelia.models.WorkFlowSetting
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository
import com.evnelia.ui.branch_list.BranchListFragment
import com.evnelia.ui.home.button.HomeButtonFragment
import com.evnelia.ui.home.category.HomeCategoryCircleFragment
import com.evnelia.ui.home.postcode.HomePostCodeFragment
import com.evnelia.ui.home.postcode.HomePostCodeLatLongFragment
import com.evnelia.ui.menu.BranchMenuFragment
import org.koin.android.ext.android.getKoin

class HomeFragment : BaseNavFragment<HomeViewModel, FragmentHomeBinding>() {
    /**
     * The view model is scoped to the main_navigation graph, so its state lasts while that graph
     * is on the back stack. Its factory takes its three dependencies from Koin's root scope.
     */
    override val viewModel by navGraphViewModels<HomeViewModel>(R.id.main_navigation) {
        HomeViewModel.Factory(
            this.getKoin().scopeRegistry.rootScope.get(BranchRepository::class),
            this.getKoin().scopeRegistry.rootScope.get(AddressRepository::class),
            this.getKoin().scopeRegistry.rootScope.get(AppPrefs::class)
        )
    }


    override fun initView() {
        super.initView()
        // Category and subcategory picks are cleared on every view but the store-listing home's
        // later ones: the filter screen's return remakes that view, and its store list then reads
        // the picks.
        if (!initiated || !mainViewModel.storeListing) {
            mainViewModel.businessCategorySelected = null
            mainViewModel.listSubCategoryIdSelected = ArrayList()
        }
        // initiated is set right after this block, so only the first call places a child; later
        // calls leave the container as it is.
        if (!initiated) {
            // The choice runs inside runAfter(100), after initView has returned and initiated is
            // already true.
            runAfter(100) {
                // The flag is saved to prefs before any branching, even when the restaurant or
                // store-listing branch is the one that runs.
                val isBusiness = isBusiness()
                mainViewModel.prefs.business = isBusiness
                if (isRestaurant()) {
                    if (viewType() == "home") {
                        initFragment(HomeButtonFragment())
                    } else {
                        // A restaurant whose view isn't "home" gets a child here only when it has
                        // a single branch; otherwise nothing is added.
                        if (mainViewModel.prefs.isSingleBranch) {
                            val bundle = Bundle()
                            bundle.putSerializable("branch", viewModel.prefs.branch)
                            val fragment = BranchMenuFragment()
                            fragment.arguments = bundle
                            initFragment(fragment)
                        }
                    }
                } else if (isStoreListing()) {
                    val bundle = Bundle()
                    bundle.putString("postCode", viewModel.prefs.postCodeSave)
                    val fragment = BranchListFragment()
                    fragment.arguments = bundle
                    initFragment(fragment)
                } else if (isBusiness) {
                    // addressType may be evaluated twice. Both "none" and "search_by_postcode"
                    // fall through to the category circle screen.
                    if (addressType() == "google_map_view") {
                        initFragment(HomeMapFragment())
                    } else if (addressType() == "search_by_postcode_lat_long") {
                        initFragment(HomePostCodeLatLongFragment())
                    } else {
                        initFragment(HomeCategoryCircleFragment())
                    }
                } else {
                    initFragment(HomePostCodeFragment())
                }
            }
        }
        initiated = true
    }

    private fun viewType(): String {
        val company = viewModel.prefs.company
        // For example, a RESTAURANT with a default_view param of "home" gets "home". Any other
        // value, a missing param or a non-restaurant company gets "menu".
        if (company?.companyType == "RESTAURANT") {
            getWorkFlowSetting()?.workFlowSettingParams?.filter { it.key == "default_view" }
                ?.forEach {
                    if (it.value == "home") return "home"
                }
        }
        return "menu"
    }

    private fun isRestaurant(): Boolean {
        val company = viewModel.prefs.company
        if (company?.companyType == "RESTAURANT") return true
        return false
    }

    private fun isStoreListing(): Boolean {
        val company = viewModel.prefs.company
        if (company?.companyType == "PORTAL") {
            getWorkFlowSetting()?.workFlowSettingParams?.filter { it.key == "default_view" }
                ?.forEach {
                    if (it.value == "store_listing") {
                        mainViewModel.storeListing = true
                        return true
                    }
                }
        }
        return false
    }

    /**
     * The key only has to be present; its value is ignored.
     */
    private fun isBusiness(): Boolean {
        getWorkFlowSetting()?.workFlowSettingParams?.forEach {
            if (it.key == "list_businesscategories_layout") {
                return true
            }
        }
        return false
    }

    private fun isCityArea(): Boolean {
        val company = viewModel.prefs.company
        if (company?.deliveryZoneType == "CITYAREA") return true
        return false
    }

    private fun addressType(): String {
        // An address_view of "none" wins before the zone type is looked at.
        getWorkFlowSetting()?.workFlowSettingParams?.forEach {
            if (it.key == "address_view") {
                if (it.value == "none") return "none"
            }
        }
        val deliveryType = viewModel.prefs.company?.deliveryZoneType
        when (deliveryType) {
            "RADIUS_MILES", "RADIUS_KILOMETRES", "POLYGON", "CITYPOLYGON" -> {
                // The first store_search_map_service param decides. "zipcode2_no_geo" gives
                // lat-long postcode search, and any other value gives the map. Without the param,
                // control reaches the final "none".
                getWorkFlowSetting()?.workFlowSettingParams?.forEach {
                    if (it.key == "store_search_map_service") {
                        return if (it.value == "zipcode2_no_geo") "search_by_postcode_lat_long"
                        else "google_map_view"
                    }
                }
            }
            "ZIPCODE", "ZIPCODE2" -> {
                return "search_by_postcode"
            }
            else -> return "none"
        }
        return "none"
    }

    // Last setting for the ANDROID or ALL channel wins
    private fun getWorkFlowSetting(): WorkFlowSetting? {
        // If the list is null or no setting matches, this returns null, and every caller then
        // behaves as if no params exist.
        var workFlowSetting: WorkFlowSetting? = null
        viewModel.workFlowSettings?.forEach { setting ->
            if (setting.channel == "ANDROID" || setting.channel == "ALL") {
                workFlowSetting = setting
            }
        }
        return workFlowSetting
    }

    /**
     * commitAllowingStateLoss lets the delayed commit run even if state was saved before runAfter
     * fired. A replace done then may be lost when state is restored.
     */
    private fun initFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHomeBinding {
        // attachToRoot is false, so the returned view is not added to container here.
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentHomeBinding {
        return FragmentHomeBinding.bind(view)
    }
}
