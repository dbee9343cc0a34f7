/*
 * Holds typed references to the seventeen required views of the fragment_home_city_area layout,
 * under a RelativeLayout root. The inflate overloads inflate that layout, optionally attach it,
 * and pass the root to bind. bind resolves each child by ID in a fixed order and builds the
 * binding only when all of them exist. A missing view aborts with a NullPointerException naming
 * the first absent ID. A view whose class differs from the field's declared type aborts with a
 * ClassCastException.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evnelia.R;

import ru.nikartm.support.ImageBadgeView;

/**
 * Built only by bind through the private constructor; each field is final and non-null, so callers
 * can use the views without null checks for as long as they keep this binding.
 */
public final class FragmentHomeCityAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnShowRestaurants;

  @NonNull
  public final ImageView icDrawer;

  /**
   * The type comes from the ru.nikartm.support library, not the platform; the layout must declare
   * a view of this class or a subclass under img_promotions_offers, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final ImageBadgeView imgPromotionsOffers;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final RelativeLayout layoutBtnContinue;

  @NonNull
  public final LinearLayout lnArea;

  /**
   * Typed as RelativeLayout even though nearby ln fields are LinearLayout; it must match the class
   * the layout declares under ln_business, because bind casts whatever it finds there to this
   * type.
   */
  @NonNull
  public final RelativeLayout lnBusiness;

  @NonNull
  public final LinearLayout lnCity;

  @NonNull
  public final LinearLayout lnCityArea;

  /**
   * Unlike in the sibling bindings, this is a ConstraintLayout, so the same ID in another layout
   * may carry a different class.
   */
  @NonNull
  public final ConstraintLayout lnContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBumbleblee;

  @NonNull
  public final TextView tvChooseLocation;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvContinue;

  /**
   * Plain assignment in the same order as the parameters; bind must pass the arguments in this
   * exact order, because several neighbouring parameters share a type and a swap would still
   * compile.
   */
  private FragmentHomeCityAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnShowRestaurants, @NonNull ImageView icDrawer,
      @NonNull ImageBadgeView imgPromotionsOffers, @NonNull ImageView ivTopBanner,
      @NonNull RelativeLayout layoutBtnContinue, @NonNull LinearLayout lnArea,
      @NonNull RelativeLayout lnBusiness, @NonNull LinearLayout lnCity,
      @NonNull LinearLayout lnCityArea, @NonNull ConstraintLayout lnContainer,
      @NonNull CircularProgressIndicator progressBar, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvArea, @NonNull TextView tvBumbleblee, @NonNull TextView tvChooseLocation,
      @NonNull TextView tvCity, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.btnShowRestaurants = btnShowRestaurants;
    this.icDrawer = icDrawer;
    this.imgPromotionsOffers = imgPromotionsOffers;
    this.ivTopBanner = ivTopBanner;
    this.layoutBtnContinue = layoutBtnContinue;
    this.lnArea = lnArea;
    this.lnBusiness = lnBusiness;
    this.lnCity = lnCity;
    this.lnCityArea = lnCityArea;
    this.lnContainer = lnContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvArea = tvArea;
    this.tvBumbleblee = tvBumbleblee;
    this.tvChooseLocation = tvChooseLocation;
    this.tvCity = tvCity;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCityAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no parent-derived layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCityAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters suited to parent without adding
    // it, so the return value stays the layout's own root; attaching is left to the following
    // check.
    View root = inflater.inflate(R.layout.fragment_home_city_area, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // child lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCityAreaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the failing ID. For example, if the first fourteen lookups succeed and tv_choose_location
    // is absent, the break leaves id equal to R.id.tv_choose_location, and tv_city and tv_continue
    // are never searched.
    missingId: {
      id = R.id.btn_show_restaurants;
      // findChildViewById is generic, so if a view of a different class sits under this ID, the
      // implicit cast at this assignment throws a ClassCastException rather than returning null.
      CardView btnShowRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRestaurants == null) {
        break missingId;
      }

      id = R.id.ic_drawer;
      ImageView icDrawer = ViewBindings.findChildViewById(rootView, id);
      if (icDrawer == null) {
        break missingId;
      }

      id = R.id.img_promotions_offers;
      ImageBadgeView imgPromotionsOffers = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotionsOffers == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.layout_btn_continue;
      RelativeLayout layoutBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnContinue == null) {
        break missingId;
      }

      id = R.id.ln_area;
      LinearLayout lnArea = ViewBindings.findChildViewById(rootView, id);
      if (lnArea == null) {
        break missingId;
      }

      id = R.id.ln_business;
      RelativeLayout lnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lnBusiness == null) {
        break missingId;
      }

      id = R.id.ln_city;
      LinearLayout lnCity = ViewBindings.findChildViewById(rootView, id);
      if (lnCity == null) {
        break missingId;
      }

      id = R.id.ln_city_area;
      LinearLayout lnCityArea = ViewBindings.findChildViewById(rootView, id);
      if (lnCityArea == null) {
        break missingId;
      }

      id = R.id.ln_container;
      ConstraintLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_bumbleblee;
      TextView tvBumbleblee = ViewBindings.findChildViewById(rootView, id);
      if (tvBumbleblee == null) {
        break missingId;
      }

      id = R.id.tv_choose_location;
      TextView tvChooseLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLocation == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // Runs only after all seventeen views were found; the root cast adds the last requirement,
      // that the layout root be a RelativeLayout.
      return new FragmentHomeCityAreaBinding((RelativeLayout) rootView, btnShowRestaurants, icDrawer,
          imgPromotionsOffers, ivTopBanner, layoutBtnContinue, lnArea, lnBusiness, lnCity,
          lnCityArea, lnContainer, progressBar, toolbar, tvArea, tvBumbleblee, tvChooseLocation,
          tvCity, tvContinue);
    }
    // Only a break reaches this point. The resource name is the full package:type/entry form,
    // which names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
