/*
 * Wraps an inflated layout whose root is a RelativeLayout and exposes fourteen of its child views
 * as typed, non-null fields. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing view tree to bind; both paths end in bind, which looks up every
 * required child by resource ID before the private constructor stores them. A binding is built
 * only once every lookup succeeds, so holders can use each field without null checks.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.evnelia.R;

public final class FragmentHomePostcodeLatlongBinding implements ViewBinding {
  /**
   * The root view given to bind, kept private and handed out through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the child found under its matching resource ID in bind; none is
   * null once the constructor has run.
   */
  @NonNull
  public final Button btnChangePostcode;

  @NonNull
  public final ImageView icDrawer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final LinearLayout lnBusiness;

  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final LinearLayout lnNoStores;

  @NonNull
  public final LinearLayout lnTitle;

  @NonNull
  public final LinearLayout lnTopBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rvBusinessCategory;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, after every required view has been found.
   */
  private FragmentHomePostcodeLatlongBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChangePostcode, @NonNull ImageView icDrawer, @NonNull ImageView ivArrow,
      @NonNull ImageView ivTopBanner, @NonNull LinearLayout lnBusiness,
      @NonNull LinearLayout lnContainer, @NonNull LinearLayout lnNoStores,
      @NonNull LinearLayout lnTitle, @NonNull LinearLayout lnTopBanner,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlContainer,
      @NonNull RecyclerView rvBusinessCategory, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangePostcode = btnChangePostcode;
    this.icDrawer = icDrawer;
    this.ivArrow = ivArrow;
    this.ivTopBanner = ivTopBanner;
    this.lnBusiness = lnBusiness;
    this.lnContainer = lnContainer;
    this.lnNoStores = lnNoStores;
    this.lnTitle = lnTitle;
    this.lnTopBanner = lnTopBanner;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.rvBusinessCategory = rvBusinessCategory;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root object on every call, typed as RelativeLayout rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentHomePostcodeLatlongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params from parent
   * without adding the view. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static FragmentHomePostcodeLatlongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_postcode_latlong, parent, false);
    // Attaching here instead of inside the inflater keeps root as the inflated layout itself. With
    // attachToRoot true the inflater would return the parent, and bind needs the layout's own
    // RelativeLayout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView for each required child in a fixed order and stops at the first one
   * absent. Because id always holds the last ID tried, a failure names exactly the missing view.
   * rootView must be a RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentHomePostcodeLatlongBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the return and falls through to the single error path below,
    // so each failed lookup needs no throw of its own.
    missingId: {
      id = R.id.btn_change_postcode;
      Button btnChangePostcode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePostcode == null) {
        break missingId;
      }

      id = R.id.ic_drawer;
      ImageView icDrawer = ViewBindings.findChildViewById(rootView, id);
      if (icDrawer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.ln_business;
      LinearLayout lnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lnBusiness == null) {
        break missingId;
      }

      id = R.id.ln_container;
      LinearLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.ln_no_stores;
      LinearLayout lnNoStores = ViewBindings.findChildViewById(rootView, id);
      if (lnNoStores == null) {
        break missingId;
      }

      id = R.id.ln_title;
      LinearLayout lnTitle = ViewBindings.findChildViewById(rootView, id);
      if (lnTitle == null) {
        break missingId;
      }

      id = R.id.ln_top_banner;
      LinearLayout lnTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (lnTopBanner == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rv_business_category;
      RecyclerView rvBusinessCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvBusinessCategory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentHomePostcodeLatlongBinding((RelativeLayout) rootView, btnChangePostcode,
          icDrawer, ivArrow, ivTopBanner, lnBusiness, lnContainer, lnNoStores, lnTitle,
          lnTopBanner, progressBar, rlContainer, rvBusinessCategory, toolbar, tvTitle);
    }
    // Turns the numeric ID left in id into its resource name. For example, if ivArrow is absent,
    // the checks stop after R.id.iv_arrow and the message names that entry rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at binding time, so a layout lacking a required child is reported here instead of at
    // the view's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
