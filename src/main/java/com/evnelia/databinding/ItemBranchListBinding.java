/*
 * Holds typed references to the twelve child views of the item_branch_list layout and its
 * RelativeLayout root, so callers read fields instead of calling findViewById. Both inflate
 * overloads end in bind, which is the only caller of the private constructor. bind either builds
 * the object with every reference non-null or throws naming the first id it could not find. An
 * instance has no other state; its views belong to the hierarchy that was inflated or passed in.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evnelia.R;

public final class ItemBranchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivBanner;

  @NonNull
  public final LinearLayout layoutBranchName;

  @NonNull
  public final LinearLayout layoutDeliveryTime;

  @NonNull
  public final LinearLayout layoutReviews;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeliveryInfo;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every
   * argument.
   */
  private ItemBranchListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivBanner, @NonNull LinearLayout layoutBranchName,
      @NonNull LinearLayout layoutDeliveryTime, @NonNull LinearLayout layoutReviews,
      @NonNull TextView tvAddress, @NonNull TextView tvDeliveryInfo,
      @NonNull TextView tvDeliveryTime, @NonNull TextView tvDistance, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvRating, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.layoutBranchName = layoutBranchName;
    this.layoutDeliveryTime = layoutDeliveryTime;
    this.layoutReviews = layoutReviews;
    this.tvAddress = tvAddress;
    this.tvDeliveryInfo = tvDeliveryInfo;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRating = tvRating;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is forced off, so the inflater builds layout params
    // from the parent but returns the inflated item root, which is what bind needs. When
    // attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_branch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBranchListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    // The first null result breaks out of this block, which skips the constructor. Lookup order
    // decides the message: if tv_name and tv_price are both absent, the search stops at tv_name,
    // the ninth lookup, and only that id is reported.
    missingId: {
      id = R.id.iv_banner;
      RoundedImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layout_branch_name;
      LinearLayout layoutBranchName = ViewBindings.findChildViewById(rootView, id);
      if (layoutBranchName == null) {
        break missingId;
      }

      id = R.id.layout_delivery_time;
      LinearLayout layoutDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryTime == null) {
        break missingId;
      }

      id = R.id.layout_reviews;
      LinearLayout layoutReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviews == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_delivery_info;
      TextView tvDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      return new ItemBranchListBinding((RelativeLayout) rootView, ivBanner, layoutBranchName,
          layoutDeliveryTime, layoutReviews, tvAddress, tvDeliveryInfo, tvDeliveryTime, tvDistance,
          tvName, tvPrice, tvRating, tvState);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
