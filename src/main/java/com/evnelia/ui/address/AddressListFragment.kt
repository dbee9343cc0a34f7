/*
 * Shows the stored customer's saved addresses, and lets the user pick one, open one for editing,
 * or delete it. initView reads field rules, customer and company from prefs on a view model shared
 * across the main navigation graph, then requests the addresses. The onGetAddresses observer saves
 * the result back into the customer in prefs and rebuilds the adapter. The adapter calls back into
 * clickItem and deleteItem, and a toolbar toggle switches delete mode on both the view model and
 * the adapter. The map service setting and the company's delivery zone type decide which screen
 * opens for adding or editing.
 */
package com.evnelia.ui.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentAddressListBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showToast
import com.evnelia.models.Address
import com.evnelia.models.AddressFieldRule
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.repos.AddressRepository
import com.evnelia.ui.address.add.AddressViewModel
import org.koin.android.ext.android.getKoin

class AddressListFragment :
    BaseNavFragment<AddressViewModel, FragmentAddressListBinding>() {
    /**
     * The view model is scoped to the main_navigation graph, so isDelete, selectedLatLng and the
     * edit flag survive a trip to the map or form screen and back. Its dependencies come from
     * Koin's root scope.
     */
    override val viewModel: AddressViewModel by navGraphViewModels(R.id.main_navigation){
        AddressViewModel.Factory(
            getKoin().scopeRegistry.rootScope.get<AddressRepository>(),
            getKoin().scopeRegistry.rootScope.get<AppPrefs>(),
            getKoin().scopeRegistry.rootScope.get<Application>()
        )
    }

    /**
     * The adapter is given this same list, so deleteItem removes the row here before notifying the
     * adapter, keeping both in step. Each successful load replaces the list and builds a new
     * adapter.
     */
    private var addresses = ArrayList<Address>()
    private var addressFieldRules = ArrayList<AddressFieldRule>()
    private lateinit var customer: Customer
    private lateinit var company: Company
    private var adapter: AddressListAdapter? = null
    private val args: AddressListFragmentArgs by navArgs()

    override fun initView() {
        super.initView()
        // The label is restored from the view model's flag, which outlives this view when the user
        // returns from another screen.
        if (viewModel.isDelete) {
            viewBinding.adEditToolbar.text = getString(R.string.done)
        } else {
            viewBinding.adEditToolbar.text = getString(R.string.edit)
        }
        // The cast expects prefs to return an ArrayList, and the !! calls below throw unless a
        // customer and a company are already stored in prefs.
        addressFieldRules = viewModel.prefs.addressFieldRules as ArrayList<AddressFieldRule>
        customer = viewModel.prefs.customer!!
        company = viewModel.prefs.company!!
        viewModel.getAddresses(customer.id)
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnAddNewAddress.setOnClickListener {
            viewModel.setEdit(false)
            // Without map geocoding or with ZIPCODE2 zones the address form is opened directly
            val action = when{
                mainViewModel.addAddressMapService == "zipcode2_no_geo" ->
                    AddressListFragmentDirections.actionToAddAddressFragment()
                company.deliveryZoneType != "ZIPCODE2" ->
                    AddressListFragmentDirections.actionToMapFragment()
                else -> AddressListFragmentDirections.actionToAddAddressFragment()
            }
            navigate(action)
        }

        viewBinding.adEditToolbar.setOnClickListener {
            // Only the view model and the adapter are updated here. Rows already drawn pick up the
            // flag only when the adapter rebinds them.
            viewModel.isDelete = !viewModel.isDelete
            adapter?.isDelete = viewModel.isDelete
            if (viewModel.isDelete) {
                viewBinding.adEditToolbar.text = getString(R.string.done)
            } else {
                viewBinding.adEditToolbar.text = getString(R.string.edit)
            }
        }
        viewBinding.icBack.setOnClickListener {
            navigateUp()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.isLoading.observe(owner) {
            viewBinding.aoLinearProgress.setVisible(it)
        }
        viewModel.onGetAddresses.observe(owner) {
            viewModel.isLoading.postValue(it.isLoading)
            if (it.isSuccess) {
                // The fresh list is written into the customer and saved to prefs before the
                // recycler view is rebuilt.
                addresses = it.data as ArrayList<Address>
                customer.addresses = addresses
                viewModel.prefs.customer = customer
                setUpRecyclerView()
            } else if (it.isError) {
                shortToast(R.string.response_error)
            }
        }
    }

    /**
     * position is not used. isSelect true stores the address as the selection and returns to the
     * caller. False opens the address for editing, unless delete mode is on, in which case taps
     * are ignored.
     */
    fun clickItem(address: Address, position: Int, isSelect: Boolean) {
        if (viewModel.isDelete) return
        if (isSelect) {
            viewModel.prefs.selectedAddress = address
            navigateUp()
        } else {
            viewModel.setEdit(true)
            val action = when{
                mainViewModel.addAddressMapService == "zipcode2_no_geo" -> {
                    // Both form routes skip the map, so the address's own coordinates are placed
                    // in the shared selectedLatLng before navigating.
                    viewModel.selectedLatLng.value = address.getCoordinates()
                    AddressListFragmentDirections.actionToAddAddressFragment(address)
                }
                company.deliveryZoneType != "ZIPCODE2" ->
                    AddressListFragmentDirections.actionToMapFragment(address)
                else -> {
                    viewModel.selectedLatLng.value = address.getCoordinates()
                    AddressListFragmentDirections.actionToAddAddressFragment(address)
                }
            }
            navigate(action)
        }
    }

    /**
     * On confirmation the row is removed locally at once, whatever the server answers. The server
     * call is made only when the address has an id.
     */
    fun deleteItem(deleteAddress: Address, position: Int) {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.delete_address)
            .setPositiveButton(R.string.alert_yes) { _, _ ->
                deleteAddress.id?.let { deleteAddress(it) }
                addresses.removeAt(position)
                adapter?.notifyItemRemoved(position)
            }
            .setNegativeButton(R.string.alert_no) { _, _ ->
            }
            .create().apply { show() }
    }

    private fun deleteAddress(addressId: Int) {
        viewModel.deleteAddress(addressId).observe(owner) {
            viewModel.isLoading.postValue(it.isLoading)

            if (it.isSuccess) {
                // Inside this let, the stored selection is cleared when its id matches the
                // returned address, and the list is reloaded only when a selected address is
                // stored.
                viewModel.prefs.selectedAddress?.let { selectedAddress ->
                    if (selectedAddress.id == it.data?.id) viewModel.prefs.selectedAddress = null
                    viewModel.getAddresses(customer.id)
                }
            }

            if (it.isError)
                showToast(R.string.response_error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Delete mode lives in the graph-scoped view model, so it is reset here and the next visit
        // starts in normal mode.
        viewModel.isDelete = false
    }

    private fun setUpRecyclerView() {
        adapter = AddressListAdapter(
            addresses,
            addressFieldRules,
            this::clickItem,
            this::deleteItem
        )
        adapter!!.isDelete = viewModel.isDelete
        // isSelect comes from the navigation arguments and tells the adapter whether a tap means
        // choosing an address rather than editing it.
        adapter!!.isSelect = args.isSelect

        viewBinding.rvAddress.adapter = adapter
        viewBinding.rvAddress.layoutManager = LinearLayoutManager(context)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAddressListBinding = FragmentAddressListBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View): FragmentAddressListBinding =
        FragmentAddressListBinding.bind(view)
}
