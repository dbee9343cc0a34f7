/*
 * Binds item_checkout_radio: a RelativeLayout root with a divider View, a ProgressBar, a platform
 * RadioButton, a LinearLayout container and a name label. Both inflate overloads build the view
 * tree and hand it to bind. bind resolves the five ids in a fixed order and either returns a
 * binding with all fields set or throws a NullPointerException naming the first id not found.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemCheckoutRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final LinearLayout radioContainer;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only caller, and it has already checked each argument.
   */
  private ItemCheckoutRadioBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ProgressBar progressBar, @NonNull RadioButton radio,
      @NonNull LinearLayout radioContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.progressBar = progressBar;
    this.radio = radio;
    this.radioContainer = radioContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the view returned is the item root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_checkout_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutRadioBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    // The search order is divider, progress_bar, radio, radio_container, tv_name. If progress_bar
    // and tv_name are both missing, progress_bar is the one reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio;
      // A view under this id that is not a RadioButton makes the implicit cast throw
      // ClassCastException instead of the missing-view error.
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_container;
      LinearLayout radioContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCheckoutRadioBinding((RelativeLayout) rootView, divider, progressBar, radio,
          radioContainer, tvName);
    }
    // Only a break reaches this point, so the message names the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
