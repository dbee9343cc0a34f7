/*
 * Binds the fragment_review_store layout into typed fields: a RatingBar, two TextViews, a
 * LinearLayout and a RecyclerView, all found under a LinearLayout root. inflate creates the tree
 * and bind resolves each id in order, stopping at the first one that is absent. A successful bind
 * wraps all five views plus the root in an immutable instance, and getRoot() returns that root for
 * the caller to place on screen.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for fragment_review_store.
 */
public final class FragmentReviewStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar rateNumStar;

  @NonNull
  public final TextView tvNumStar;

  @NonNull
  public final TextView tvCountReviews;

  @NonNull
  public final LinearLayout lnRateTotal;

  @NonNull
  public final RecyclerView rvComments;

  private FragmentReviewStoreBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar rateNumStar,
      @NonNull TextView tvNumStar,
      @NonNull TextView tvCountReviews,
      @NonNull LinearLayout lnRateTotal,
      @NonNull RecyclerView rvComments) {
    this.rootView = rootView;
    this.rateNumStar = rateNumStar;
    this.tvNumStar = tvNumStar;
    this.tvCountReviews = tvCountReviews;
    this.lnRateTotal = lnRateTotal;
    this.rvComments = rvComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root and not the parent; the
    // optional attach is done by the branch below.
    View root = inflater.inflate(R.layout.fragment_review_store, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewStoreBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order: rating bar, star text, review count, rate total row,
    // comment list. Only the first absent id is reported.
    missingId: {
      id = R.id.rate_num_star;
      RatingBar rateNumStar = ViewBindings.findChildViewById(rootView, id);
      if (rateNumStar == null) {
        break missingId;
      }

      id = R.id.tv_num_star;
      TextView tvNumStar = ViewBindings.findChildViewById(rootView, id);
      if (tvNumStar == null) {
        break missingId;
      }

      id = R.id.tv_count_reviews;
      TextView tvCountReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvCountReviews == null) {
        break missingId;
      }

      // This id keeps its camel-case form; the lookup matches the layout only if the layout uses
      // the same spelling.
      id = R.id.lnRateTotal;
      LinearLayout lnRateTotal = ViewBindings.findChildViewById(rootView, id);
      if (lnRateTotal == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      // Resolved like the others, but typed as RecyclerView; any other view type under this id
      // fails with a ClassCastException.
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      // All five lookups succeeded; the root itself is cast to LinearLayout, which fails for a
      // root of any other type.
      return new FragmentReviewStoreBinding((LinearLayout) rootView,
          rateNumStar,
          tvNumStar,
          tvCountReviews,
          lnRateTotal,
          rvComments);
    }
    // The resource name, such as one ending in id/rv_comments, is added to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
