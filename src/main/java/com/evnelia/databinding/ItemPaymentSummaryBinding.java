/*
 * Binds one item_payment_summary row: a title TextView and an amount TextView inside a
 * LinearLayout root. inflate creates the row and bind finds both views, constructing the binding
 * or throwing with the first absent id.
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

/**
 * Binding for item_payment_summary.
 */
public final class ItemPaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView amountTv;

  private ItemPaymentSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTv,
      @NonNull TextView amountTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.amountTv = amountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the result is the row's root; the branch below
    // adds it to parent on request.
    View root = inflater.inflate(R.layout.item_payment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentSummaryBinding bind(@NonNull View rootView) {
    int id;
    // title_tv is checked before amount_tv, so when both are missing the message names title_tv.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.amount_tv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new ItemPaymentSummaryBinding((LinearLayout) rootView,
          titleTv,
          amountTv);
    }
    // Gives the missing view's resource name, for example one ending in id/amount_tv, in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
