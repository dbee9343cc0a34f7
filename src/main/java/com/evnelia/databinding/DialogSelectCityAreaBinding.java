/*
 * Wraps a view tree built from the dialog_select_city_area layout, which has a LinearLayout root,
 * and exposes its required child views as non-null fields. The one-argument inflate delegates to
 * the three-argument one, which inflates the layout and then hands the root to bind. bind can also
 * be called on a tree inflated elsewhere, and it either returns a fully populated instance or
 * throws.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.evnelia.R;

/**
 * Binding for dialog_select_city_area.
 */
public final class DialogSelectCityAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final CircularProgressIndicator progress;

  private DialogSelectCityAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull EditText searchView,
      @NonNull ListView listView,
      @NonNull FrameLayout layoutLoading,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.searchView = searchView;
    this.listView = listView;
    this.layoutLoading = layoutLoading;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCityAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false keep the new root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCityAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; addView
    // below attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.dialog_select_city_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCityAreaBinding bind(@NonNull View rootView) {
    // Records the ID being searched so the error after the block names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // For example, if every lookup above succeeded but progress is missing, the break exits with
      // id equal to R.id.progress and the exception names that resource.
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DialogSelectCityAreaBinding((LinearLayout) rootView,
          ivBack,
          searchView,
          listView,
          layoutLoading,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
