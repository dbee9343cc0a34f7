/*
 * Keeps direct references to the views of the geo-location branch list layout, whose root is a
 * RelativeLayout. inflate builds the hierarchy from the layout resource and hands its root to
 * bind. bind looks up the 23 required child ids one after another and either passes them to the
 * private constructor or throws an exception naming the first id it could not find. Each field is
 * final and assigned once, so an instance never holds a partial set of views. getRoot returns the
 * same root object for the whole life of the instance.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evnelia.R;
import com.evnelia.utils.CustomViewPager;

public final class FragmentBranchListGeoLocationBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed only through getRoot with its concrete RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aoArrowDown;

  @NonNull
  public final HorizontalScrollView aoHorizontalTab;

  @NonNull
  public final ImageView aoImageCatering;

  @NonNull
  public final ImageView aoImageCurbside;

  @NonNull
  public final ImageView aoImageDelivery;

  @NonNull
  public final ImageView aoImageMarker;

  @NonNull
  public final ImageView aoImagePickup;

  @NonNull
  public final LinearProgressIndicator aoLinearProgress;

  /**
   * Typed as a CoordinatorLayout, not a scrolling view, so callers get the CoordinatorLayout API
   * from this field.
   */
  @NonNull
  public final CoordinatorLayout aoNestedScroll;

  /**
   * The four RelativeLayout fields with the tab prefix are looked up by separate ids, and nothing
   * in this class links them to the image or text fields that share their suffix.
   */
  @NonNull
  public final RelativeLayout aoTabCatering;

  @NonNull
  public final RelativeLayout aoTabCurbside;

  @NonNull
  public final RelativeLayout aoTabDelivery;

  @NonNull
  public final RelativeLayout aoTabPickup;

  @NonNull
  public final TextView aoTvCatering;

  @NonNull
  public final TextView aoTvCurbside;

  @NonNull
  public final TextView aoTvDelivery;

  @NonNull
  public final TextView aoTvPickup;

  @NonNull
  public final LinearLayout bacDimLayout;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final RelativeLayout lnGeoLocation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the app's own CustomViewPager class, so callers can reach its methods without
   * casting.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Takes the root plus 23 views. Several share a type, such as seven ImageView and four
   * RelativeLayout parameters after the root, so a misordered argument would compile and silently
   * bind the wrong view.
   */
  private FragmentBranchListGeoLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aoArrowDown, @NonNull HorizontalScrollView aoHorizontalTab,
      @NonNull ImageView aoImageCatering, @NonNull ImageView aoImageCurbside,
      @NonNull ImageView aoImageDelivery, @NonNull ImageView aoImageMarker,
      @NonNull ImageView aoImagePickup, @NonNull LinearProgressIndicator aoLinearProgress,
      @NonNull CoordinatorLayout aoNestedScroll, @NonNull RelativeLayout aoTabCatering,
      @NonNull RelativeLayout aoTabCurbside, @NonNull RelativeLayout aoTabDelivery,
      @NonNull RelativeLayout aoTabPickup, @NonNull TextView aoTvCatering,
      @NonNull TextView aoTvCurbside, @NonNull TextView aoTvDelivery, @NonNull TextView aoTvPickup,
      @NonNull LinearLayout bacDimLayout, @NonNull MaterialToolbar frTitle, @NonNull ImageView icBack,
      @NonNull RelativeLayout lnGeoLocation, @NonNull TextView tvTitle,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.aoArrowDown = aoArrowDown;
    this.aoHorizontalTab = aoHorizontalTab;
    this.aoImageCatering = aoImageCatering;
    this.aoImageCurbside = aoImageCurbside;
    this.aoImageDelivery = aoImageDelivery;
    this.aoImageMarker = aoImageMarker;
    this.aoImagePickup = aoImagePickup;
    this.aoLinearProgress = aoLinearProgress;
    this.aoNestedScroll = aoNestedScroll;
    this.aoTabCatering = aoTabCatering;
    this.aoTabCurbside = aoTabCurbside;
    this.aoTabDelivery = aoTabDelivery;
    this.aoTabPickup = aoTabPickup;
    this.aoTvCatering = aoTvCatering;
    this.aoTvCurbside = aoTvCurbside;
    this.aoTvDelivery = aoTvDelivery;
    this.aoTvPickup = aoTvPickup;
    this.bacDimLayout = bacDimLayout;
    this.frTitle = frTitle;
    this.icBack = icBack;
    this.lnGeoLocation = lnGeoLocation;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Always returns the root given to bind. The RelativeLayout return type spares callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentBranchListGeoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchListGeoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false lets the root's layout parameters match
    // that parent while the add happens explicitly below. attachToParent true requires a non-null
    // parent for that addView call.
    View root = inflater.inflate(R.layout.fragment_branch_list_geo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as every required id is present somewhere beneath
   * it.
   */
  @NonNull
  public static FragmentBranchListGeoLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups follow declaration order, so the first absent id wins. For example, with
    // ao_image_marker and view_pager both missing, the loop stops at ao_image_marker, and that id
    // is the one reported.
    missingId: {
      id = R.id.ao_arrow_down;
      ImageView aoArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (aoArrowDown == null) {
        break missingId;
      }

      id = R.id.ao_horizontal_tab;
      HorizontalScrollView aoHorizontalTab = ViewBindings.findChildViewById(rootView, id);
      if (aoHorizontalTab == null) {
        break missingId;
      }

      id = R.id.ao_image_catering;
      ImageView aoImageCatering = ViewBindings.findChildViewById(rootView, id);
      if (aoImageCatering == null) {
        break missingId;
      }

      id = R.id.ao_image_curbside;
      ImageView aoImageCurbside = ViewBindings.findChildViewById(rootView, id);
      if (aoImageCurbside == null) {
        break missingId;
      }

      id = R.id.ao_image_delivery;
      ImageView aoImageDelivery = ViewBindings.findChildViewById(rootView, id);
      if (aoImageDelivery == null) {
        break missingId;
      }

      id = R.id.ao_image_marker;
      ImageView aoImageMarker = ViewBindings.findChildViewById(rootView, id);
      if (aoImageMarker == null) {
        break missingId;
      }

      id = R.id.ao_image_pickup;
      ImageView aoImagePickup = ViewBindings.findChildViewById(rootView, id);
      if (aoImagePickup == null) {
        break missingId;
      }

      id = R.id.ao_linear_progress;
      LinearProgressIndicator aoLinearProgress = ViewBindings.findChildViewById(rootView, id);
      if (aoLinearProgress == null) {
        break missingId;
      }

      id = R.id.ao_nested_scroll;
      CoordinatorLayout aoNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (aoNestedScroll == null) {
        break missingId;
      }

      id = R.id.ao_tab_catering;
      RelativeLayout aoTabCatering = ViewBindings.findChildViewById(rootView, id);
      if (aoTabCatering == null) {
        break missingId;
      }

      id = R.id.ao_tab_curbside;
      RelativeLayout aoTabCurbside = ViewBindings.findChildViewById(rootView, id);
      if (aoTabCurbside == null) {
        break missingId;
      }

      id = R.id.ao_tab_delivery;
      RelativeLayout aoTabDelivery = ViewBindings.findChildViewById(rootView, id);
      if (aoTabDelivery == null) {
        break missingId;
      }

      id = R.id.ao_tab_pickup;
      RelativeLayout aoTabPickup = ViewBindings.findChildViewById(rootView, id);
      if (aoTabPickup == null) {
        break missingId;
      }

      id = R.id.ao_tv_catering;
      TextView aoTvCatering = ViewBindings.findChildViewById(rootView, id);
      if (aoTvCatering == null) {
        break missingId;
      }

      id = R.id.ao_tv_curbside;
      TextView aoTvCurbside = ViewBindings.findChildViewById(rootView, id);
      if (aoTvCurbside == null) {
        break missingId;
      }

      id = R.id.ao_tv_delivery;
      TextView aoTvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (aoTvDelivery == null) {
        break missingId;
      }

      id = R.id.ao_tv_pickup;
      TextView aoTvPickup = ViewBindings.findChildViewById(rootView, id);
      if (aoTvPickup == null) {
        break missingId;
      }

      id = R.id.bac_dim_layout;
      LinearLayout bacDimLayout = ViewBindings.findChildViewById(rootView, id);
      if (bacDimLayout == null) {
        break missingId;
      }

      id = R.id.fr_title;
      MaterialToolbar frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ln_geo_location;
      RelativeLayout lnGeoLocation = ViewBindings.findChildViewById(rootView, id);
      if (lnGeoLocation == null) {
        break missingId;
      }

      // The tv_title id also appears in the branch list binding. Each lookup is scoped to its own
      // root, so the two layouts do not clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view that has this id but is not a CustomViewPager fails with a ClassCastException at
      // this assignment, not through the null check below.
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. Any other root type throws a
      // ClassCastException here.
      return new FragmentBranchListGeoLocationBinding((RelativeLayout) rootView, aoArrowDown,
          aoHorizontalTab, aoImageCatering, aoImageCurbside, aoImageDelivery, aoImageMarker,
          aoImagePickup, aoLinearProgress, aoNestedScroll, aoTabCatering, aoTabCurbside,
          aoTabDelivery, aoTabPickup, aoTvCatering, aoTvCurbside, aoTvDelivery, aoTvPickup,
          bacDimLayout, frTitle, icBack, lnGeoLocation, tvTitle, viewPager);
    }
    // Reached only through a break, with id still holding the unresolved view. The resource name
    // makes the exception message identify the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
