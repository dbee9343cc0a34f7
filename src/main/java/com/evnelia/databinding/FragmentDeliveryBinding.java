/*
 * Inflates or wraps the fragment_delivery layout and keeps typed references to its RelativeLayout
 * root and nine child views: a TextInputEditText, two ImageViews, a RecyclerView, a
 * SwipeRefreshLayout, a LinearLayout, a RelativeLayout and two TextViews. Both inflate overloads
 * funnel into bind, which checks every id before the private constructor runs. Either all nine
 * fields are set, or an exception names the first id not found.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evnelia.R;

/**
 * Holds no state beyond the final view references, all taken from one inflated tree.
 */
public final class FragmentDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aoTvOpenStores;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final ImageView imgFilters;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout lnNoStores;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoStores;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FragmentDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aoTvOpenStores, @NonNull TextInputEditText edtSearch,
      @NonNull ImageView imgFilters, @NonNull ImageView imgSearch, @NonNull RecyclerView listView,
      @NonNull LinearLayout lnNoStores, @NonNull RelativeLayout searchBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNoStores) {
    this.rootView = rootView;
    this.aoTvOpenStores = aoTvOpenStores;
    this.edtSearch = edtSearch;
    this.imgFilters = imgFilters;
    this.imgSearch = imgSearch;
    this.listView = listView;
    this.lnNoStores = lnNoStores;
    this.searchBar = searchBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoStores = tvNoStores;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root, while false keeps the
    // return value the inflated root itself; attaching is then done by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check below skips the return and falls through to the throw, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.ao_tv_open_stores;
      TextView aoTvOpenStores = ViewBindings.findChildViewById(rootView, id);
      if (aoTvOpenStores == null) {
        break missingId;
      }

      id = R.id.edt_search;
      TextInputEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_filters;
      ImageView imgFilters = ViewBindings.findChildViewById(rootView, id);
      if (imgFilters == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ln_no_stores;
      LinearLayout lnNoStores = ViewBindings.findChildViewById(rootView, id);
      if (lnNoStores == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // This id resource is named in camelCase, unlike the others; renaming it in the layout
      // changes R.id.swipeRefreshLayout and this line must follow.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_stores;
      TextView tvNoStores = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStores == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the layout's top view must be a
      // RelativeLayout or the cast throws ClassCastException.
      return new FragmentDeliveryBinding((RelativeLayout) rootView, aoTvOpenStores, edtSearch,
          imgFilters, imgSearch, listView, lnNoStores, searchBar, swipeRefreshLayout, tvNoStores);
    }
    // getResourceName gives a readable name for the failing id, so the message identifies the view
    // and not just its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
