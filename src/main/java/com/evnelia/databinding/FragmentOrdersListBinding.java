/*
 * Wraps a view tree built from the fragment_orders_list layout, whose root must be a
 * RelativeLayout, and exposes its swipe refresh container, list, two LinearLayout panels and login
 * button as non-null fields. inflate builds the tree and passes the root to bind, which finds each
 * view by ID and throws on the first one that is missing.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for fragment_orders_list.
 */
public final class FragmentOrdersListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout lnNoOrder;

  @NonNull
  public final LinearLayout lnNotLogin;

  @NonNull
  public final Button btnLogin;

  /**
   * Only bind calls this, once all five lookups have succeeded.
   */
  private FragmentOrdersListBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout lnNoOrder,
      @NonNull LinearLayout lnNotLogin,
      @NonNull Button btnLogin) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.lnNoOrder = lnNoOrder;
    this.lnNotLogin = lnNotLogin;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot itself if the root should appear on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; the parent supplies only
    // layout params.
    View root = inflater.inflate(R.layout.fragment_orders_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID; for example, a missing
    // ln_not_login means swipeRefreshLayout, recyclerView and ln_no_order were found and btn_login
    // was never searched.
    missingId: {
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ln_no_order;
      LinearLayout lnNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (lnNoOrder == null) {
        break missingId;
      }

      id = R.id.ln_not_login;
      LinearLayout lnNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (lnNotLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentOrdersListBinding((RelativeLayout) rootView,
          swipeRefreshLayout,
          recyclerView,
          lnNoOrder,
          lnNotLogin,
          btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
