/*
 * Gives typed access to the views of the item_stripe_card layout, so callers can reach them
 * without repeating id lookups. inflate builds the layout and always passes its root to bind. bind
 * looks up each required child by id, then either builds the binding or throws an exception naming
 * the first id it could not find. Every field is final and set once in the private constructor, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemStripeCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This is the same object as rootView: bind casts the root itself into this slot instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout lnContainer;

  /**
   * Bound as a RadioButton, so the layout's view under R.id.radio must be a RadioButton or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvType;

  private ItemStripeCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icDelete,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout lnContainer, @NonNull RadioButton radio,
      @NonNull TextView tvNumber, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.ivIcon = ivIcon;
    this.lnContainer = lnContainer;
    this.radio = radio;
    this.tvNumber = tvNumber;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStripeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStripeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached here, so parent only supplies layout
    // params and attaching depends on attachToParent alone. When attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_stripe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStripeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run in field order and stop at the first null. For example, if ic_delete is
    // found but iv_icon is not, id is left at R.id.iv_icon and the three later lookups never run.
    missingId: {
      id = R.id.ic_delete;
      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // This sets no id because nothing is looked up. If the layout's root is not a
      // RelativeLayout, the cast throws ClassCastException after the first two lookups have
      // passed.
      RelativeLayout lnContainer = (RelativeLayout) rootView;

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemStripeCardBinding((RelativeLayout) rootView, icDelete, ivIcon, lnContainer,
          radio, tvNumber, tvType);
    }
    // Only a break reaches this line. getResourceName expands the saved id to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
