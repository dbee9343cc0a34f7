/*
 * Holds typed references to the views of the fragment_home_category_circle layout, whose root must
 * be a RelativeLayout. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each required child by ID in a fixed order and hands them all to the private
 * constructor, so every public field is set once and is never null afterwards. If any child is
 * absent, bind throws a NullPointerException naming the first missing ID, and no binding is
 * created.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Instances come only from bind, since the constructor is private, and the fields are final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class FragmentHomeCategoryCircleBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so a root of another type fails with a
   * ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Only stores the references and checks nothing; the non-null guarantee comes from bind
   * rejecting any missing view before it calls this.
   */
  private FragmentHomeCategoryCircleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icDrawer, @NonNull ImageView ivArrow, @NonNull ImageView ivTopBanner,
      @NonNull LinearLayout lnBusiness, @NonNull LinearLayout lnContainer,
      @NonNull LinearLayout lnTopBanner, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlContainer, @NonNull RecyclerView rvBusinessCategory,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icDrawer = icDrawer;
    this.ivArrow = ivArrow;
    this.ivTopBanner = ivTopBanner;
    this.lnBusiness = lnBusiness;
    this.lnContainer = lnContainer;
    this.lnTopBanner = lnTopBanner;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.rvBusinessCategory = rvBusinessCategory;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCategoryCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and stays detached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCategoryCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so that the root's layout parameters come from it, but passes false
    // so the step below decides whether to attach; this keeps the returned view the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home_category_circle, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCategoryCircleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Each step stores the ID in id before its lookup, so after a break id still holds the ID of
    // the view that was not found, and only the first missing view is reported. For example, if
    // ic_drawer is found but iv_arrow is not, the second check breaks with id equal to
    // R.id.iv_arrow and the later lookups never run.
    missingId: {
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

      // Reached only when all eleven lookups returned a view.
      return new FragmentHomeCategoryCircleBinding((RelativeLayout) rootView, icDrawer, ivArrow,
          ivTopBanner, lnBusiness, lnContainer, lnTopBanner, progressBar, rlContainer,
          rvBusinessCategory, toolbar, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, with package, type and entry, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
