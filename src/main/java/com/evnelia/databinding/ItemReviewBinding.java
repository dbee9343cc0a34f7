/*
 * Binds one item_review row: a RatingBar with name, comment and order-date TextViews, under a
 * LinearLayout root. Inflation never attaches through the inflater, and bind resolves the four ids
 * in a fixed order. The private constructor is reached only once all four are found, so a binding
 * never holds a missing view.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for item_review.
 */
public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar rateBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvOrderDate;

  private ItemReviewBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar rateBar,
      @NonNull TextView tvName,
      @NonNull TextView tvComment,
      @NonNull TextView tvOrderDate) {
    this.rootView = rootView;
    this.rateBar = rateBar;
    this.tvName = tvName;
    this.tvComment = tvComment;
    this.tvOrderDate = tvOrderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; the addView below does any attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id already set to its id.
    missingId: {
      id = R.id.rate_bar;
      // Searches below the root's children; a RatingBar under this id that is not found there
      // gives null and ends binding.
      RatingBar rateBar = ViewBindings.findChildViewById(rootView, id);
      if (rateBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      // Reached only when the rating bar and all three text views were found.
      return new ItemReviewBinding((LinearLayout) rootView,
          rateBar,
          tvName,
          tvComment,
          tvOrderDate);
    }
    // Reports only the first missing id, since the lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
