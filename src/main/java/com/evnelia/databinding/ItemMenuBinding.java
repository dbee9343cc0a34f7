/*
 * Binds the item_menu layout, whose root is a RelativeLayout, to typed fields for a picture, a
 * name, a description, a price and a sold-out RelativeLayout. inflate and bind follow the same
 * path: inflate without attaching, attach on request, then resolve each id in order and throw with
 * the first one missing. Because the root type here is RelativeLayout, getRoot() and the cast in
 * bind both use that type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for item_menu.
 */
public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RelativeLayout relativeSoldOut;

  private ItemMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPicture,
      @NonNull TextView tvName,
      @NonNull TextView tvDescription,
      @NonNull TextView tvPrice,
      @NonNull RelativeLayout relativeSoldOut) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvName = tvName;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.relativeSoldOut = relativeSoldOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated RelativeLayout root, even when a
    // parent supplies layout params.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id; lookups after it are skipped.
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The sold-out overlay is a required view like the others; a layout without it makes bind
      // throw.
      id = R.id.relative_sold_out;
      RelativeLayout relativeSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (relativeSoldOut == null) {
        break missingId;
      }

      // The cast fails for a root that is not a RelativeLayout, for example if bind is handed
      // another layout's root.
      return new ItemMenuBinding((RelativeLayout) rootView,
          ivPicture,
          tvName,
          tvDescription,
          tvPrice,
          relativeSoldOut);
    }
    // Builds the message from the resource name of the id that was missing, e.g. one ending in
    // id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
