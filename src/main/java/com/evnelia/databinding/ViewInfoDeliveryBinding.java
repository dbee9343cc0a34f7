/*
 * Binds the view_info_delivery layout, holding fourteen child views: six TextViews, three
 * LinearLayouts, two CardViews, two plain Views and one NestedScrollView. inflate builds the tree
 * and delegates to bind. bind looks up every child by id in a fixed order, then casts the root to
 * LinearLayout and calls the private constructor. A missing id stops bind at that point with a
 * NullPointerException naming it, so a returned binding has every field set. The fields are final
 * and assigned once, so each binding stays tied to the tree it was built from.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ViewInfoDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardZone;

  @NonNull
  public final TextView infoDeliveryFee;

  @NonNull
  public final TextView infoDeliveryFree;

  @NonNull
  public final TextView infoDeliveryZones;

  /**
   * Typed as a plain View, so a view of any type under info_line_first is accepted and this lookup
   * cannot cause a ClassCastException. The same holds for infoLineSecond.
   */
  @NonNull
  public final View infoLineFirst;

  @NonNull
  public final View infoLineSecond;

  @NonNull
  public final TextView infoMinimumDelivery;

  @NonNull
  public final TextView infoRadius;

  /**
   * A NestedScrollView. bind assigns the lookup to this type, so the layout must use a
   * NestedScrollView under list_view.
   */
  @NonNull
  public final NestedScrollView listView;

  @NonNull
  public final LinearLayout lnDeliveryZones;

  /**
   * Bound as a CardView, the same type as cardZone, so the layout must place a CardView under
   * ln_delivery_zones_container.
   */
  @NonNull
  public final CardView lnDeliveryZonesContainer;

  /**
   * lnPaymentType and lnPaymentTypes are separate views with distinct ids. Because both are
   * LinearLayouts, mixing them up in callers still compiles.
   */
  @NonNull
  public final LinearLayout lnPaymentType;

  @NonNull
  public final LinearLayout lnPaymentTypes;

  @NonNull
  public final TextView tvDeliveryZones;

  /**
   * Parameter order must match the argument order in bind. Many parameters share a type, such as
   * the TextViews, so a swapped argument would compile and silently bind the wrong view.
   */
  private ViewInfoDeliveryBinding(@NonNull LinearLayout rootView, @NonNull CardView cardZone,
      @NonNull TextView infoDeliveryFee, @NonNull TextView infoDeliveryFree,
      @NonNull TextView infoDeliveryZones, @NonNull View infoLineFirst,
      @NonNull View infoLineSecond, @NonNull TextView infoMinimumDelivery,
      @NonNull TextView infoRadius, @NonNull NestedScrollView listView,
      @NonNull LinearLayout lnDeliveryZones, @NonNull CardView lnDeliveryZonesContainer,
      @NonNull LinearLayout lnPaymentType, @NonNull LinearLayout lnPaymentTypes,
      @NonNull TextView tvDeliveryZones) {
    this.rootView = rootView;
    this.cardZone = cardZone;
    this.infoDeliveryFee = infoDeliveryFee;
    this.infoDeliveryFree = infoDeliveryFree;
    this.infoDeliveryZones = infoDeliveryZones;
    this.infoLineFirst = infoLineFirst;
    this.infoLineSecond = infoLineSecond;
    this.infoMinimumDelivery = infoMinimumDelivery;
    this.infoRadius = infoRadius;
    this.listView = listView;
    this.lnDeliveryZones = lnDeliveryZones;
    this.lnDeliveryZonesContainer = lnDeliveryZonesContainer;
    this.lnPaymentType = lnPaymentType;
    this.lnPaymentTypes = lnPaymentTypes;
    this.tvDeliveryZones = tvDeliveryZones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so parent only supplies layout
    // params. With attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_info_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups follow field order and stop at the first null. For example, if info_radius is
    // missing, the first seven lookups pass, id is left at R.id.info_radius, and the six later
    // lookups never run.
    missingId: {
      id = R.id.card_zone;
      CardView cardZone = ViewBindings.findChildViewById(rootView, id);
      if (cardZone == null) {
        break missingId;
      }

      id = R.id.info_delivery_fee;
      TextView infoDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (infoDeliveryFee == null) {
        break missingId;
      }

      id = R.id.info_delivery_free;
      TextView infoDeliveryFree = ViewBindings.findChildViewById(rootView, id);
      if (infoDeliveryFree == null) {
        break missingId;
      }

      id = R.id.info_delivery_zones;
      TextView infoDeliveryZones = ViewBindings.findChildViewById(rootView, id);
      if (infoDeliveryZones == null) {
        break missingId;
      }

      id = R.id.info_line_first;
      View infoLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (infoLineFirst == null) {
        break missingId;
      }

      id = R.id.info_line_second;
      View infoLineSecond = ViewBindings.findChildViewById(rootView, id);
      if (infoLineSecond == null) {
        break missingId;
      }

      id = R.id.info_minimum_delivery;
      TextView infoMinimumDelivery = ViewBindings.findChildViewById(rootView, id);
      if (infoMinimumDelivery == null) {
        break missingId;
      }

      id = R.id.info_radius;
      TextView infoRadius = ViewBindings.findChildViewById(rootView, id);
      if (infoRadius == null) {
        break missingId;
      }

      id = R.id.list_view;
      NestedScrollView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ln_delivery_zones;
      LinearLayout lnDeliveryZones = ViewBindings.findChildViewById(rootView, id);
      if (lnDeliveryZones == null) {
        break missingId;
      }

      id = R.id.ln_delivery_zones_container;
      CardView lnDeliveryZonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnDeliveryZonesContainer == null) {
        break missingId;
      }

      id = R.id.ln_payment_type;
      LinearLayout lnPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (lnPaymentType == null) {
        break missingId;
      }

      id = R.id.ln_payment_types;
      LinearLayout lnPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (lnPaymentTypes == null) {
        break missingId;
      }

      id = R.id.tv_delivery_zones;
      TextView tvDeliveryZones = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryZones == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned views. The root cast here throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ViewInfoDeliveryBinding((LinearLayout) rootView, cardZone, infoDeliveryFee,
          infoDeliveryFree, infoDeliveryZones, infoLineFirst, infoLineSecond, infoMinimumDelivery,
          infoRadius, listView, lnDeliveryZones, lnDeliveryZonesContainer, lnPaymentType,
          lnPaymentTypes, tvDeliveryZones);
    }
    // Only a break reaches this line. getResourceName expands the saved id to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
