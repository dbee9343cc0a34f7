/*
 * Wraps a view tree built from the fragment_branch_delivery layout, which has a RelativeLayout
 * root, and exposes its search view, linear progress indicator and RecyclerView as non-null
 * fields. Both inflate overloads funnel into bind, which performs the checked lookups and
 * constructs the instance.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.evnelia.R;

/**
 * Binding for fragment_branch_delivery.
 */
public final class FragmentBranchDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the appcompat SearchView, not android.widget.SearchView, as the import shows.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBranchDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchView searchView,
      @NonNull LinearProgressIndicator linearProgress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.linearProgress = linearProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBranchDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_branch_delivery, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBranchDeliveryBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      // Reached only after search_view and linear_progress were found; if recyclerView is missing,
      // the exception names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new FragmentBranchDeliveryBinding((RelativeLayout) rootView,
          searchView,
          linearProgress,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
