/*
 * Shows business categories in a grid for the user's chosen location and routes a tapped category
 * onward. Location and company arrive through view-model LiveData, and the company's delivery zone
 * type starts the category load. The sorted result of that load fills the grid. A tap requests
 * sub-categories and, on success, navigates to either the branch list or the sub-category screen;
 * with no location it opens the map instead.
 */
package com.evnelia.ui.home.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentHomeCategoryCircleBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.models.BusinessCategory
import com.evnelia.models.Company
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeCategoryCircleFragment :
    BaseNavFragment<HomeCategoryViewModel, FragmentHomeCategoryCircleBinding>() {
    override val viewModel by viewModel<HomeCategoryViewModel>()

    /**
     * Last location from the view model; stays null until it arrives, so until then taps go to the
     * map and the title click passes null.
     */
    private var latLng: LatLng? = null
    /**
     * Categories shown in the grid, replaced on each successful load and sorted by id.
     */
    private var list: ArrayList<BusinessCategory> = arrayListOf()
    private var businessCategoryId = -1
    private var company: Company? = null
    private lateinit var businessCategory: BusinessCategory
    private val adapter: HomeCategoryAdapter by lazy {
        HomeCategoryAdapter(list, this::clickListener)
    }
    /**
     * Set just before a sub-category request so that only one success result leads to navigation;
     * cleared once used.
     */
    private var navigateToSubCategory = false

    override fun initViewModel() {
        super.initViewModel()
        // Observers are attached only on the first call; once the flag is set, later calls return
        // here.
        if (initiated) return
        initiated = true
        viewModel.getLatLng.observe(viewLifecycleOwner) {
            latLng = it
            latLng?.also { latLng ->
                viewBinding.tvTitle.text =
                    Util.addressFromLatLong(requireContext(), latLng.latitude, latLng.longitude)
            }
        }
        viewModel.getCompany.observe(viewLifecycleOwner) {
            company = it
            // The category load reads latLng as it stands at this moment, so it passes null if the
            // company arrives before the location.
            it.deliveryZoneType?.also { type ->
                getBusinessCategories(type)
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            viewBinding.progressBar.setVisible(it)
        }
    }


    private fun setUpRecyclerView() {
        viewBinding.rvBusinessCategory.adapter = adapter
        // Two or four categories are laid out in two columns, everything else in three
        val size = when (list.size) {
            2 -> list.size
            4 -> 2
            else -> 3
        }
        viewBinding.rvBusinessCategory.layoutManager =
            GridLayoutManager(viewBinding.rvBusinessCategory.context, size)
        adapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.apply {
            icDrawer.setOnClickListener {
                (activity as MainActivity).toggleDrawer()
            }
            tvTitle.setOnClickListener {
                val bundle = Bundle()
                // The current location, possibly null, is handed to the map screen under
                // MAP_ADDRESS.
                bundle.putParcelable(MAP_ADDRESS, latLng)
                navigate(R.id.homeMapFragment, bundle)
            }
            ivArrow.setOnClickListener {
                // The arrow reuses the title's click handler, so both open the map the same way.
                tvTitle.performClick()
            }
        }
    }

    /**
     * Stores the tapped category in the shared main view model and locally, then loads its
     * sub-categories; without a location it opens the map, and without a delivery zone type it
     * does nothing.
     */
    fun clickListener(item: BusinessCategory) {
        mainViewModel.businessCategory = item
        businessCategory = item
        businessCategoryId = item.id
        if (latLng != null) {
            val type = company?.deliveryZoneType
            if (type != null) {
                navigateToSubCategory = true
                getBusinessSubCategories(item.id, latLng!!, type)
            }
        } else {
            navigate(R.id.homeMapFragment)
        }
    }


    private fun getBusinessCategories(deliveryZoneType: String) {
        viewModel.getBusinessCategories(deliveryZoneType, latLng).observe(owner) {
            viewModel.isLoading.postValue(it.isLoading)
            if (it.isError) {
                it.error?.message?.also { message ->
                    shortToast(message)
                }
            } else if (it.isSuccess) {
                // The cast requires the loaded data to be an ArrayList.
                list = it.data as ArrayList<BusinessCategory>
                if (list.size > 1) {
                    // Ascending id order fixes the grid order, e.g. ids 7, 2, 5 show as 2, 5, 7.
                    list.sortBy {
                        it.id
                    }
                }
                setUpRecyclerView()
            }
        }
    }

    private fun getBusinessSubCategories(categoryID: Int, latLng: LatLng, type: String) {
        viewModel.getBusinessSubCategories(categoryID, latLng, type).observe(owner) {
            viewModel.isLoading.postValue(it.isLoading)
            if (it.isError) {
                it.error?.message?.also { message ->
                    shortToast(message)
                }
            } else if (it.isSuccess) {
                // Only navigate once per category click
                if (!navigateToSubCategory) return@observe
                navigateToSubCategory = false
                // Exactly one sub-category skips the sub-category screen and goes straight to its
                // branches; zero or several go to the sub-category screen with the whole array, so
                // an empty result still navigates there.
                val isPlastoSingle = it.data?.size == 1
                val direction = if (isPlastoSingle) {
                    // If that single sub-category has no id, direction is null and no navigation
                    // happens.
                    it.data!![0].id?.let { id ->
                        HomeCategoryCircleFragmentDirections.actionToBranchListFragment(
                            businessCategoryId,
                            id
                        )
                    }
                } else {
                    it.data?.toTypedArray()?.let { data ->
                        HomeCategoryCircleFragmentDirections.actionToHomeSubCategoryFragment(
                            data,
                            businessCategory,
                            latLng
                        )
                    }
                }
                direction?.also { nav ->
                    navigate(nav)
                }
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHomeCategoryCircleBinding {
        // attachToParent is false because the fragment adds the inflated view to the container
        // itself.
        return FragmentHomeCategoryCircleBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentHomeCategoryCircleBinding {
        return FragmentHomeCategoryCircleBinding.bind(view)
    }

    companion object {
        /**
         * Bundle key under which the map screen receives the location.
         */
        const val MAP_ADDRESS = "map_address"
    }
}
