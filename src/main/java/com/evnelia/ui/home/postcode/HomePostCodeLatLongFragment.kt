/*
 * Shows business categories for a delivery postcode and lets the user change that postcode through
 * a dropdown popup. A postcode typed into the popup goes to the view model's geocoding call. An
 * "ok" result saves the coordinates and postcode in prefs, updates the title and reloads
 * categories for the company's delivery zone type. Categories are shown in a grid sorted by id.
 * Tapping one needs a known location and then fetches sub-categories, which decide the navigation
 * target. Observers write the shared fields latLng, company and list, and later calls read them.
 */
package com.evnelia.ui.home.postcode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView.OnEditorActionListener
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentHomePostcodeLatlongBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showToast
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Company
import com.evnelia.ui.home.category.HomeCategoryAdapter
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomePostCodeLatLongFragment : BaseNavFragment<HomePostCodeLatLongViewModel, FragmentHomePostcodeLatlongBinding>() {

  override val viewModel: HomePostCodeLatLongViewModel by viewModel()
  private var popupWindow: PopupWindow? = null
  private var adapter: HomeCategoryAdapter? = null
  /**
   * Null until the view model or a geocoding result supplies it; clickListener uses null to decide
   * whether to ask for a postcode first.
   */
  private var latLng: LatLng? = null
  private var postCode: String? = null
  private var company: Company? = null
  private lateinit var businessCategory: BusinessCategory
  /**
   * Stays -1 until a category is tapped; it is passed to the branch list action.
   */
  private var businessCategoryId: Int = -1
  /**
   * Set only by a category tap and cleared on the first successful sub-category result, so later
   * emissions of that result do not navigate again.
   */
  private var navigateToSubCategory = false
  /**
   * Replaced wholesale by each category result; the adapter is rebuilt over the new instance
   * rather than updated.
   */
  private var list = arrayListOf<BusinessCategory>()

  /**
   * Cleared by the geocoding observer once a resource stops loading, which also hides the progress
   * bar.
   */
  var isLoading = false
    set(value) {
      field = value
      viewBinding.progressBar.setVisible(value)
    }

  companion object {
    const val MAP_ADDRESS = "map_address"
  }

  override fun initViewModel() {
    super.initViewModel()

    // The observers below are registered only on the first call; any later call returns here.
    if (initiated) {
      return
    } else {
      initiated = true
    }

    viewModel.getLatLng.observe(viewLifecycleOwner, {
      latLng = it
    })

    viewModel.getPostCode.observe(viewLifecycleOwner, {
      postCode = it
      it?.let { code ->
        viewBinding.tvTitle.text = code.uppercase()
      }
    })

    // A company with a delivery zone type triggers a category load using the current latLng, which
    // may still be null at this point.
    viewModel.getCompany.observe(viewLifecycleOwner, {
      company = it
      it.deliveryZoneType?.let { type ->
        getBusinessCategories(type)
      }
    })

    viewModel.isLoading.observe(viewLifecycleOwner, {
      viewBinding.progressBar.setVisible(it)
    })
  }

  private fun setUpRecyclerView() {
    // Runs after every non-empty category result, so a fresh adapter and layout manager replace
    // the previous ones each time.
    adapter = HomeCategoryAdapter(list, this::clickListener)
    viewBinding.rvBusinessCategory.adapter = adapter
    // Two categories share one row, four form a 2x2 grid, anything else uses three columns
    viewBinding.rvBusinessCategory.layoutManager = GridLayoutManager(
      viewBinding.rvBusinessCategory.context,
      when (list.size) {
        2 -> list.size
        4 -> 2
        else -> 3
      }
    )
    adapter?.notifyDataSetChanged()
  }

  override fun initListeners() {
    super.initListeners()
    viewBinding.icDrawer.setOnClickListener {
      (activity as MainActivity).toggleDrawer()
    }
  }

  override fun initView() {
    super.initView()
    // The popup must be built first, because setupPostCodeSave writes into the postcode field that
    // only exists once the popup is inflated.
    initPopupView()
    setupPostCodeSave()
  }

  private fun setupPostCodeSave() {
    // Restores the last postcode only when both it and its coordinates were saved, then geocodes
    // it again to refresh the screen.
    if (viewModel.prefs.getPostCodeSave() != null && viewModel.prefs.getLatLngSave() != null) {
      edtPostCodeDelivery?.setText(viewModel.prefs.getPostCodeSave())
      hitGoogleMapAPI(edtPostCodeDelivery?.text.toString())
    }
  }

  private var edtPostCodeDelivery: EditText? = null
  private fun initPopupView() {
    val inflater = layoutInflater
    // Inflated with no parent, so its size comes from the PopupWindow arguments: full width,
    // content height, and focusable so the field can take keyboard input.
    val layout: View = inflater.inflate(R.layout.popup_delivery_postcode, null)
    popupWindow = PopupWindow(
      layout,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT, true
    )
    popupWindow?.isOutsideTouchable = true
    viewBinding.lnTitle.setOnClickListener {
      if (popupWindow?.isShowing == true) {
        popupWindow?.dismiss()
      } else {
        popupWindow?.showAsDropDown(viewBinding.lnTitle, 0, 0)
        viewBinding.ivArrow.setImageResource(R.drawable.arrow_up)
        Util.dimBehind(popupWindow!!)
      }
    }
    // Resets the arrow on every dismissal, including outside touches, which the click toggle above
    // does not cover.
    popupWindow?.setOnDismissListener {
      viewBinding.ivArrow.setImageResource(R.drawable.arrow_down)
    }
    val imgSearch = layout.findViewById<ImageView>(R.id.img_search)
    edtPostCodeDelivery = layout.findViewById(R.id.edt_post_code)
    imgSearch.setOnClickListener {
      // All whitespace is removed only for this emptiness check; "sw1a 1aa" passes and is sent
      // with its space, while "   " sends nothing.
      if (edtPostCodeDelivery?.text.toString().replace("\\s".toRegex(), "").equals("", true).not()) {
        popupWindow?.dismiss()
        hitGoogleMapAPI(edtPostCodeDelivery?.text.toString())
      }
    }
    edtPostCodeDelivery?.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        if (edtPostCodeDelivery?.text.toString().replace("\\s".toRegex(), "").equals("", true).not()) {
          popupWindow?.dismiss()
          hitGoogleMapAPI(edtPostCodeDelivery?.text.toString())
        }
        // The search action is consumed even when the field is blank; other actions return false
        // so the default handling runs.
        return@OnEditorActionListener true
      }
      false
    })
    edtPostCodeDelivery?.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
      if (hasFocus && edtPostCodeDelivery?.isEnabled == true && edtPostCodeDelivery?.isFocusable == true) {
        // Deferring with post lets the focus change finish before the soft keyboard is requested.
        edtPostCodeDelivery?.post {
          (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(edtPostCodeDelivery, InputMethodManager.SHOW_IMPLICIT)
        }
      }
    }
  }

  /**
   * Statuses are compared in lowercase. A first result flagged partialMatch is rewritten to
   * "zero_results", so an "OK" response with a partial match shows the invalid-postcode dialog. An
   * "ok" result with no location shows the generic error. Any other status shows the server's
   * error_message, or the generic error when that is null.
   */
  private fun hitGoogleMapAPI(postCode: String) {
    viewModel.hitGoogleMapAPI(postCode).observe(owner, { resource ->
      if (!resource.isLoading) {
        this.isLoading = false
      }
      if (resource.isSuccess) {
        val data = resource.data
        var status = data?.status?.lowercase()
        // A partial geocoder match is handled like no result at all
        val partialMatch = data?.results?.firstOrNull()?.partialMatch == true
        if (partialMatch) status = "zero_results"

        if (status == "ok") {
          val latLong = data?.results?.firstOrNull()?.geometry?.location?.let { type ->
            LatLng(type.lat, type.lng)
          }
          if (latLong != null) {
            latLng = latLong
            viewModel.prefs.setLatLngSave(latLong)
            viewModel.prefs.setPostCodeSave(postCode)
            viewBinding.tvTitle.text = postCode.uppercase()
            // Categories reload only when a company with a zone type is already known; otherwise
            // the company observer loads them later.
            company?.let { co ->
              co.deliveryZoneType?.let {
                getBusinessCategories(it)
              }
            }
          } else {
            showToast(R.string.response_error)
          }
        } else {
          if (status == "zero_results") {
            showAlertDialog(R.string.postcode_invalid2)
          } else {
            showToast(data?.error_message ?: getString(R.string.response_error))
          }
        }
      } else if (resource.isError) {
        showToast(R.string.response_error)
      }
    })
  }

  private fun clickListener(item: BusinessCategory) {
    // The tapped category is stored both in the shared main view model and in fields that
    // getBusinessSubCategories reads to build its navigation actions.
    mainViewModel.businessCategory = item
    businessCategory = item
    businessCategoryId = item.id
    if (latLng != null) {
      company?.deliveryZoneType?.let {
        navigateToSubCategory = true
        getBusinessSubCategories(item.id, latLng!!, it)
      }
    } else {
      // With no location yet, the popup opens and focuses the field, which brings up the keyboard
      // through the focus listener.
      popupWindow!!.showAsDropDown(viewBinding.lnTitle, 0, 0)
      viewBinding.ivArrow.setImageResource(R.drawable.arrow_up)
      Util.dimBehind(popupWindow!!)
      edtPostCodeDelivery!!.requestFocus()
    }
  }

  private fun getBusinessCategories(deliveryZoneType: String) {
    // Loading state is posted to the view model, whose observer toggles the progress bar.
    viewModel.getBusinessCategories(deliveryZoneType, latLng).observe(owner) {
      viewModel.isLoading.postValue(it.isLoading)

      if (it.isError) {
        it.error?.message?.let { msg -> shortToast(msg) }
      } else if (it.isSuccess) {
        // The cast expects the data to be an ArrayList; sorting by ascending id fixes the grid
        // order regardless of response order.
        list = it.data as ArrayList<BusinessCategory>
        if (list.size > 1) {
          list.sortBy {
            it.id
          }
        }
        if (list.size > 0) {
          viewBinding.lnNoStores.setVisible(false)
          viewBinding.lnBusiness.setVisible(true)
          setUpRecyclerView()
        } else {
          // With no categories, the no-stores panel replaces the grid, and its button reopens the
          // postcode popup.
          viewBinding.lnNoStores.setVisible(true)
          viewBinding.lnBusiness.setVisible(false)
          viewBinding.lnNoStores.setFocusable(true)
          viewBinding.lnNoStores.setFocusableInTouchMode(true)
          viewBinding.btnChangePostcode.setOnClickListener {
            popupWindow!!.showAsDropDown(viewBinding.lnTitle, 0, 0)
            viewBinding.ivArrow.setImageResource(R.drawable.arrow_up)
            Util.dimBehind(popupWindow!!)
            edtPostCodeDelivery!!.requestFocus()
          }
        }
      }
    }
  }

  private fun getBusinessSubCategories(categoryID: Int, latLng: LatLng, type: String) {
    // Results that arrive without a pending tap are ignored. Exactly one sub-category goes
    // straight to the branch list with both ids. Any other non-null list, including an empty one,
    // opens the sub-category screen with the array, category and location. Null data builds no
    // action, so nothing navigates.
    viewModel.getBusinessSubCategories(categoryID, latLng, type).observe(owner) {
      viewModel.isLoading.postValue(it.isLoading)
      if (it.isError) {
        it.error?.message?.let { msg -> shortToast(msg) }
      } else if (it.isSuccess) {
        if (navigateToSubCategory.not()) {
          return@observe
        }
        navigateToSubCategory = false
        var action: NavDirections? = null
        if (it.data != null && it.data?.size == 1) {
          val subCatId = (it.data as List<BusinessSubCategory>).firstOrNull()?.id
          if (subCatId != null) {
            action = HomePostCodeLatLongFragmentDirections.actionToBranchListFragment(
              businessCategoryId, subCatId
            )
          }
        } else {
          action = it.data?.toTypedArray()?.let { subCat ->
            HomePostCodeLatLongFragmentDirections.actionToHomeSubCategoryFragment(
              subCat,
              businessCategory,
              latLng
            )
          }
        }
        action?.let { direction ->
          navigate(direction)
        }
      }
    }
  }

  override fun inflateViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): FragmentHomePostcodeLatlongBinding {
    // attachToRoot is false because the fragment framework attaches the returned view itself.
    return FragmentHomePostcodeLatlongBinding.inflate(inflater, container, false)
  }

  override fun bindViewBinding(view: View): FragmentHomePostcodeLatlongBinding {
    // Binds to an already inflated view instead of inflating a new one.
    return FragmentHomePostcodeLatlongBinding.bind(view)
  }
}
