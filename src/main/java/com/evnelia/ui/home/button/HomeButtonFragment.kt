/*
 * Shows the home screen with a logo banner, a drawer toggle and an open-map button. When the
 * button is tapped, addressType turns stored preferences into one of four mode strings, and the
 * click handler maps that mode to a navigation action. addressType reads the workflow setting
 * chosen by getWorkFlowSetting and the company's delivery zone type from mainViewModel.prefs.
 * initView loads the logo with Picasso, fading it in on success and hiding the banner when the URL
 * is blank or the load fails.
 */
package com.evnelia.ui.home.button

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.databinding.FragmentHomeButtonBinding
import com.evnelia.extentions.setVisible
import com.evnelia.models.WorkFlowSetting
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.Fade
import com.evnelia.utils.Util
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeButtonFragment :
    BaseNavFragment<BaseViewModel, FragmentHomeButtonBinding>() {

  override val viewModel: BaseViewModel by viewModel()

  override fun initView() {
    super.initView()
    loadLogo()
  }

  override fun initListeners() {
    super.initListeners()

    // This cast assumes the host activity is MainActivity, and any other host throws
    // ClassCastException on tap.
    viewBinding.icDrawer.setOnClickListener {
      (activity as MainActivity).toggleDrawer()
    }

    viewBinding.btnOpenMap.setOnClickListener {
      // Both postcode modes open the same search screen. The "none" mode navigates only when prefs
      // mark a single branch and a branch is stored; otherwise the tap does nothing.
      when(addressType()){
        "google_map_view" -> navigate(HomeButtonFragmentDirections.actionToHomeMapFragment())
        "search_by_postcode" -> navigate(HomeButtonFragmentDirections.actionToBranchSearchStoreFragment())
        "none" -> if (mainViewModel.prefs.isSingleBranch) mainViewModel.prefs.branch?.let {
          navigate(HomeButtonFragmentDirections.actionToBranchMenuFragment(it)) }
        "search_by_postcode_lat_long" -> navigate(HomeButtonFragmentDirections.actionToBranchSearchStoreFragment())
      }

    }
  }

  // Picks the home address view from the workflow settings and the company's delivery zone type
  private fun addressType(): String {
    // An address_view parameter set to none is checked first, so it overrides whatever the
    // delivery zone type would choose.
    getWorkFlowSetting()?.workFlowSettingParams?.forEach {
      if (it.key == "address_view" && it.value == "none") {
        return "none"
      }
    }

    // If the company or its zone type is null, this block is skipped and the method returns
    // "none".
    mainViewModel.prefs.company?.deliveryZoneType?.let {
      when (it) {
        "ZIPCODE", "ZIPCODE2" -> { return "search_by_postcode" }
        "RADIUS_MILES", "RADIUS_KILOMETRES", "POLYGON", "CITYPOLYGON" -> {
          val workFlowSetting = getWorkFlowSetting()
          workFlowSetting?.workFlowSettingParams?.forEach {
            if (it.key == "store_search_map_service") {
              return if (it.value == "zipcode2_no_geo") "search_by_postcode_lat_long"
              else "google_map_view"
            }
          }
        }
        else -> return "none"
      }
    }
    return "none"
  }

  private fun getWorkFlowSetting(): WorkFlowSetting? {
    var workFlowSetting: WorkFlowSetting? = null
    // The loop keeps overwriting, so the last ANDROID or ALL entry wins. For example, [ALL,
    // ANDROID] returns the ANDROID entry and [ANDROID, ALL] returns ALL. The result is null when
    // nothing matches or the list is null.
    mainViewModel.prefs.workFlowSettings?.forEach {
      when (it.channel) {
        "ANDROID", "ALL" -> {
          workFlowSetting = it
        }
      }
    }
    return workFlowSetting
  }

  private fun loadLogoOnError() {
    viewBinding.ivTopBanner.setVisible(false)
  }

  private fun loadLogo() {
    // A null or blank URL skips Picasso entirely and hides the banner straight away.
    if (mainViewModel.prefs.company?.locationWebLogoUrl.isNullOrBlank().not()) {
      Picasso.get()
        .load(Util.cloudinaryUrl(mainViewModel.prefs.company?.locationWebLogoUrl , 792))
        .placeholder(R.color.transparent)
        .into(viewBinding.ivTopBanner, object : Callback {
          override fun onSuccess() {
            Fade.fromTo(
              viewBinding.ivTopBanner, 0f, 1f, 150L
            )
          }

          // A failed load hides the banner the same way as a missing URL.
          override fun onError(e: Exception?) {
            loadLogoOnError()
          }
        })
    } else loadLogoOnError()
  }

  /**
   * The binding is inflated with attachToParent false, so the view is not added to the container
   * here.
   */
  override fun inflateViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = FragmentHomeButtonBinding.inflate(inflater, container, false)

  override fun bindViewBinding(view: View) = FragmentHomeButtonBinding.bind(view)
}
