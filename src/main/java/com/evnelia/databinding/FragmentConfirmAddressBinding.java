/*
 * Binds the fragment_confirm_address layout: it exposes eight required child views and the
 * RelativeLayout root as typed fields. inflate produces the view tree and calls bind. bind looks
 * up each id in order, abandons construction at the first missing one, and throws with that view's
 * resource name. A binding therefore exists only when every listed view was found, and its
 * references stay fixed afterwards.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class FragmentConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AutoCompleteTextView googleplacesearch;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout lnAddress;

  @NonNull
  public final LinearLayout lnTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget class carrying the view id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only caller; it stores the eight children exactly as bind resolved
   * them.
   */
  private FragmentConfirmAddressBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull AutoCompleteTextView googleplacesearch, @NonNull ImageView imgClose,
      @NonNull LinearLayout lnAddress, @NonNull LinearLayout lnTitle,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.googleplacesearch = googleplacesearch;
    this.imgClose = imgClose;
    this.lnAddress = lnAddress;
    this.lnTitle = lnTitle;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the returned root wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root; the parent argument still
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_confirm_address, parent, false);
    // Manual attach requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order with id updated before each one, so a break leaves id naming
    // the first view that was missing. For example, with ln_title absent, btn_confirm through
    // ln_address are found and id ends as R.id.ln_title.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.googleplacesearch;
      AutoCompleteTextView googleplacesearch = ViewBindings.findChildViewById(rootView, id);
      if (googleplacesearch == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ln_address;
      LinearLayout lnAddress = ViewBindings.findChildViewById(rootView, id);
      if (lnAddress == null) {
        break missingId;
      }

      id = R.id.ln_title;
      LinearLayout lnTitle = ViewBindings.findChildViewById(rootView, id);
      if (lnTitle == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // R.id.tv_title is shared with other layouts, but the lookup only searches under this
      // rootView, so it finds this layout's view.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast demands a RelativeLayout
      // root.
      return new FragmentConfirmAddressBinding((RelativeLayout) rootView, btnConfirm,
          googleplacesearch, imgClose, lnAddress, lnTitle, rlTitle, tvTitle, view);
    }
    // Maps the failing id to a readable name, such as package:id/ln_title in the example above,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads never return a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
