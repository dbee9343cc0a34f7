/*
 * Binds the item_business_category layout: a LinearLayout root holding a CardView, an ImageView
 * and a TextView, exposed as public final fields. bind is the only path to the constructor. Every
 * field it fills is non-null, because a failed lookup ends in an exception instead of a binding.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemBusinessCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardBusiness;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView tvName;

  private ItemBusinessCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardBusiness, @NonNull ImageView ivCategory, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardBusiness = cardBusiness;
    this.ivCategory = ivCategory;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches this overload with a null parent and false, so no layout params
    // come from a container. With a parent and true, the item is added to that parent after
    // inflation.
    View root = inflater.inflate(R.layout.item_business_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessCategoryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    // Lookups run in the order card_business, iv_category, tv_name. The first one that returns
    // null leaves its id set and jumps past the return.
    missingId: {
      id = R.id.card_business;
      CardView cardBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cardBusiness == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root's LinearLayout type is checked only by this cast, after all children are found.
      return new ItemBusinessCategoryBinding((LinearLayout) rootView, cardBusiness, ivCategory,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
