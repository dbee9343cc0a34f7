/*
 * Wraps a view tree built from the fragment_basket layout, whose root must be a RelativeLayout,
 * and exposes nine required child views as non-null public fields, with the root available through
 * getRoot. Callers either inflate a new tree or pass an existing root to bind. Both routes run the
 * same ordered lookups, so any instance returned has all nine references set, and a missing view
 * shows up as an exception at bind time rather than as a null later.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.evnelia.R;

/**
 * Binding for fragment_basket.
 */
public final class FragmentBasketBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; it is never reassigned after construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAllergy;

  @NonNull
  public final TextView tvPriceSubtotal;

  @NonNull
  public final TextView btnAddItems;

  @NonNull
  public final CardView cvCheckout;

  @NonNull
  public final TextView tvCheckout;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  private FragmentBasketBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull TextView tvEdit,
      @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAllergy,
      @NonNull TextView tvPriceSubtotal,
      @NonNull TextView btnAddItems,
      @NonNull CardView cvCheckout,
      @NonNull TextView tvCheckout,
      @NonNull CircularProgressIndicator circularProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvEdit = tvEdit;
    this.recyclerView = recyclerView;
    this.rlAllergy = rlAllergy;
    this.tvPriceSubtotal = tvPriceSubtotal;
    this.btnAddItems = btnAddItems;
    this.cvCheckout = cvCheckout;
    this.tvCheckout = tvCheckout;
    this.circularProgress = circularProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout's root; attachment happens only
    // through addView below.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the first view that was
    // not found.
    int id;
    // Lookups stop at the first null: if, say, tv_price_subtotal is missing, the four views before
    // it were found, the four after it are never searched, and the throw reports
    // tv_price_subtotal.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_allergy;
      RelativeLayout rlAllergy = ViewBindings.findChildViewById(rootView, id);
      if (rlAllergy == null) {
        break missingId;
      }

      id = R.id.tv_price_subtotal;
      TextView tvPriceSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSubtotal == null) {
        break missingId;
      }

      id = R.id.btn_add_items;
      TextView btnAddItems = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItems == null) {
        break missingId;
      }

      id = R.id.cv_checkout;
      CardView cvCheckout = ViewBindings.findChildViewById(rootView, id);
      if (cvCheckout == null) {
        break missingId;
      }

      id = R.id.tv_checkout;
      TextView tvCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckout == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new FragmentBasketBinding((RelativeLayout) rootView,
          ivBack,
          tvEdit,
          recyclerView,
          rlAllergy,
          tvPriceSubtotal,
          btnAddItems,
          cvCheckout,
          tvCheckout,
          circularProgress);
    }
    // getResourceName yields the full package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
