/*
 * Inflates or wraps the fragment_filters_category layout and keeps typed references to its
 * LinearLayout root and ten child views, including a RecyclerView, a MaterialToolbar, two progress
 * indicators of different kinds and a CardView. The inflate overloads delegate to bind, which
 * resolves each id in turn and throws naming the first missing one. An instance therefore exists
 * only when every view was found.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evnelia.R;

/**
 * All references are final and bound to one view tree; a new tree needs a new call to bind.
 */
public final class FragmentFiltersCategoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the RelativeLayout roots of the other bindings here, because
   * bind casts the top view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator aoLinearProgress;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final RelativeLayout fuRelativeSave;

  @NonNull
  public final ImageView icBack;

  /**
   * Holds a CircularProgressIndicator even though the field is named linearProgress; the type
   * comes from the lookup of R.id.linear_progress in bind, and aoLinearProgress is the
   * LinearProgressIndicator.
   */
  @NonNull
  public final CircularProgressIndicator linearProgress;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout lnGeoLocation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, whose checks guarantee the arguments are non-null.
   */
  private FragmentFiltersCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator aoLinearProgress, @NonNull TextView btnApply,
      @NonNull CardView btnSave, @NonNull MaterialToolbar frTitle,
      @NonNull RelativeLayout fuRelativeSave, @NonNull ImageView icBack,
      @NonNull CircularProgressIndicator linearProgress, @NonNull RecyclerView listView,
      @NonNull RelativeLayout lnGeoLocation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aoLinearProgress = aoLinearProgress;
    this.btnApply = btnApply;
    this.btnSave = btnSave;
    this.frTitle = frTitle;
    this.fuRelativeSave = fuRelativeSave;
    this.icBack = icBack;
    this.linearProgress = linearProgress;
    this.listView = listView;
    this.lnGeoLocation = lnGeoLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the root rather than the parent;
    // parent still supplies LayoutParams for the root when it is not null.
    View root = inflater.inflate(R.layout.fragment_filters_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single exit for failure: every missing view breaks out here, leaving
    // id set to that view's id for the message below.
    missingId: {
      id = R.id.ao_linear_progress;
      LinearProgressIndicator aoLinearProgress = ViewBindings.findChildViewById(rootView, id);
      if (aoLinearProgress == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_save;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fr_title;
      MaterialToolbar frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.fu_relative_save;
      RelativeLayout fuRelativeSave = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativeSave == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      // The declared type decides the cast applied to the generic lookup result, so a view of
      // another class under R.id.linear_progress throws ClassCastException.
      CircularProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ln_geo_location;
      RelativeLayout lnGeoLocation = ViewBindings.findChildViewById(rootView, id);
      if (lnGeoLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views; a top view that is not a LinearLayout
      // makes this cast throw.
      return new FragmentFiltersCategoryBinding((LinearLayout) rootView, aoLinearProgress, btnApply,
          btnSave, frTitle, fuRelativeSave, icBack, linearProgress, listView, lnGeoLocation,
          tvTitle);
    }
    // Resolving the name here, only on failure, keeps the successful path free of resource-name
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
