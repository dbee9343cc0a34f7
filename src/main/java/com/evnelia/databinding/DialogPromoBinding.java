/*
 * Wraps a view tree built from the dialog_promo layout and holds direct references to the required
 * child views inside it. Both inflate overloads end in bind, which looks up each required view by
 * ID and then either builds the instance or throws, so every instance has all its fields set.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import com.evnelia.R;

/**
 * Binding for dialog_promo.
 */
public final class DialogPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout alertTextInputPassword;

  @NonNull
  public final EditText edtPromoCode;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DialogPromoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout alertTextInputPassword,
      @NonNull EditText edtPromoCode,
      @NonNull ProgressBar circularProgress,
      @NonNull Button negativeBtn,
      @NonNull Button positiveBtn) {
    this.rootView = rootView;
    this.alertTextInputPassword = alertTextInputPassword;
    this.edtPromoCode = edtPromoCode;
    this.circularProgress = circularProgress;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; the parent, if given, still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_promo, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block at the first missing view while id still holds that view's ID;
    // for example, if edt_promo_code is absent, the lookups after it never run and the throw below
    // reports that ID.
    missingId: {
      id = R.id.alert_text_input_password;
      TextInputLayout alertTextInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (alertTextInputPassword == null) {
        break missingId;
      }

      id = R.id.edt_promo_code;
      EditText edtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPromoCode == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogPromoBinding((LinearLayout) rootView,
          alertTextInputPassword,
          edtPromoCode,
          circularProgress,
          negativeBtn,
          positiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
