/*
 * Binds item_delivery_timezones: its LinearLayout root, exposed again as lnContainer, a nested
 * LinearLayout and four TextViews. inflate builds the tree and bind resolves it. bind either
 * returns a binding with every field non-null or throws naming the first missing id, so callers
 * can use the fields without null checks.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemDeliveryTimezonesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final LinearLayout lnZipcode;

  @NonNull
  public final TextView tvDeliveryFee;

  @NonNull
  public final TextView tvMinDelivery;

  @NonNull
  public final TextView tvPostCode;

  @NonNull
  public final TextView tvZone;

  /**
   * Private, and reached only from bind after all lookups pass.
   */
  private ItemDeliveryTimezonesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer, @NonNull LinearLayout lnZipcode,
      @NonNull TextView tvDeliveryFee, @NonNull TextView tvMinDelivery,
      @NonNull TextView tvPostCode, @NonNull TextView tvZone) {
    this.rootView = rootView;
    this.lnContainer = lnContainer;
    this.lnZipcode = lnZipcode;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvMinDelivery = tvMinDelivery;
    this.tvPostCode = tvPostCode;
    this.tvZone = tvZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryTimezonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryTimezonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when asked, attaching is done by addView after
    // inflation. A null parent with attachToParent true throws on that call.
    View root = inflater.inflate(R.layout.item_delivery_timezones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryTimezonesBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    missingId: {
      // Taken straight from the root rather than searched for, so it needs no id. A root that is
      // not a LinearLayout throws ClassCastException before any lookup runs.
      LinearLayout lnContainer = (LinearLayout) rootView;

      // The search order is ln_zipcode, tv_delivery_fee, tv_min_delivery, tv_post_code, tv_zone.
      // If only tv_post_code and tv_zone are absent, four lookups run and tv_post_code is
      // reported.
      id = R.id.ln_zipcode;
      LinearLayout lnZipcode = ViewBindings.findChildViewById(rootView, id);
      if (lnZipcode == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee;
      TextView tvDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tv_min_delivery;
      TextView tvMinDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDelivery == null) {
        break missingId;
      }

      id = R.id.tv_post_code;
      TextView tvPostCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCode == null) {
        break missingId;
      }

      id = R.id.tv_zone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      return new ItemDeliveryTimezonesBinding((LinearLayout) rootView, lnContainer, lnZipcode,
          tvDeliveryFee, tvMinDelivery, tvPostCode, tvZone);
    }
    // Only a break reaches this point, so the message names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
