/*
 * Holds typed references to the eleven required views of the fragment_home_post_code layout,
 * rooted at a RelativeLayout. The inflate overloads create the view tree, optionally add it to a
 * parent, and delegate to bind. bind resolves the children one by one in a fixed order and passes
 * them to the private constructor, so a binding exists only when every view is present and of the
 * declared class. Otherwise bind throws a NullPointerException naming the first missing ID, or a
 * ClassCastException on a type mismatch.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.evnelia.R;

import ru.nikartm.support.ImageBadgeView;

/**
 * Every field is final and set once by bind, so the binding stays tied to one inflated tree; a new
 * tree needs a new bind call.
 */
public final class FragmentHomePostCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final TextInputEditText etPostCode;

  @NonNull
  public final ImageView icDrawer;

  /**
   * Its ID is imageBtn_search, in mixed case, and resource names are case-sensitive, so the layout
   * must use exactly that spelling.
   */
  @NonNull
  public final AppCompatImageButton imageBtnSearch;

  /**
   * The type comes from the ru.nikartm.support library; the layout must declare that class or a
   * subclass under img_promotions_offers, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageBadgeView imgPromotionsOffers;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final RelativeLayout lnBusiness;

  @NonNull
  public final ConstraintLayout lnContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDescriptionSearch;

  /**
   * Pure assignment with no checks; bind passes the arguments positionally, so their order must
   * match this parameter list.
   */
  private FragmentHomePostCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSearch, @NonNull TextInputEditText etPostCode,
      @NonNull ImageView icDrawer, @NonNull AppCompatImageButton imageBtnSearch,
      @NonNull ImageBadgeView imgPromotionsOffers, @NonNull ImageView ivTopBanner,
      @NonNull RelativeLayout lnBusiness, @NonNull ConstraintLayout lnContainer,
      @NonNull ProgressBar progressBar, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDescriptionSearch) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etPostCode = etPostCode;
    this.icDrawer = icDrawer;
    this.imageBtnSearch = imageBtnSearch;
    this.imgPromotionsOffers = imgPromotionsOffers;
    this.ivTopBanner = ivTopBanner;
    this.lnBusiness = lnBusiness;
    this.lnContainer = lnContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvDescriptionSearch = tvDescriptionSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePostCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; the caller attaches getRoot() and
    // supplies any layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePostCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-suited layout
    // parameters while keeping it, not parent, as the value to bind; attaching follows below.
    View root = inflater.inflate(R.layout.fragment_home_post_code, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePostCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // id is updated before each lookup, so when a check breaks out, id names the view that was not
    // found, and later views are never searched. For example, if et_post_code is missing, the
    // break comes at the second check with id equal to R.id.et_post_code.
    missingId: {
      id = R.id.btn_search;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_post_code;
      // findChildViewById casts to the expected type without checking, so a view of another class
      // under et_post_code throws a ClassCastException at this assignment instead of breaking out.
      TextInputEditText etPostCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostCode == null) {
        break missingId;
      }

      id = R.id.ic_drawer;
      ImageView icDrawer = ViewBindings.findChildViewById(rootView, id);
      if (icDrawer == null) {
        break missingId;
      }

      id = R.id.imageBtn_search;
      AppCompatImageButton imageBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageBtnSearch == null) {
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

      id = R.id.ln_business;
      RelativeLayout lnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lnBusiness == null) {
        break missingId;
      }

      id = R.id.ln_container;
      ConstraintLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description_search;
      TextView tvDescriptionSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSearch == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must also be a RelativeLayout for
      // this cast to pass.
      return new FragmentHomePostCodeBinding((RelativeLayout) rootView, btnSearch, etPostCode,
          icDrawer, imageBtnSearch, imgPromotionsOffers, ivTopBanner, lnBusiness, lnContainer,
          progressBar, toolbar, tvDescriptionSearch);
    }
    // Only a break leads here. The readable package:type/entry resource name goes into the message
    // so the missing view can be traced to its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
