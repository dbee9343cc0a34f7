/*
 * Wraps the views of the fragment_add_card_check_out layout, including a PaymentForm view from the
 * imported payment SDK, in typed final fields. The inflate methods inflate the layout and pass its
 * root to bind, which can also be called on an existing tree. bind checks each required id in a
 * fixed order, constructs the binding only when all fifteen child views are found, and otherwise
 * throws a NullPointerException naming the first missing one.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.checkout.android_sdk.PaymentForm;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evnelia.R;

public final class FragmentAddCardCheckOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnSubmit;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final CheckBox cbSaveCard;

  /**
   * The view under checkout_card_form must be the SDK's PaymentForm or a subclass, since bind
   * assigns the lookup result to a PaymentForm local.
   */
  @NonNull
  public final PaymentForm checkoutCardForm;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final CardView cvTryAgain;

  @NonNull
  public final ImageView icPowered;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout lnErrorMessage;

  @NonNull
  public final RelativeLayout payContainer;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvPayBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTryAgain;

  /**
   * Private; only bind calls it, after every argument has been found, so no field is ever null.
   */
  private FragmentAddCardCheckOutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnSubmit, @NonNull RelativeLayout buttonLayout,
      @NonNull CheckBox cbSaveCard, @NonNull PaymentForm checkoutCardForm,
      @NonNull CircularProgressIndicator circularProgress, @NonNull CardView cvTryAgain,
      @NonNull ImageView icPowered, @NonNull ImageView ivBack,
      @NonNull RelativeLayout lnErrorMessage, @NonNull RelativeLayout payContainer,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvPayBtn, @NonNull TextView tvTitle, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.buttonLayout = buttonLayout;
    this.cbSaveCard = cbSaveCard;
    this.checkoutCardForm = checkoutCardForm;
    this.circularProgress = circularProgress;
    this.cvTryAgain = cvTryAgain;
    this.icPowered = icPowered;
    this.ivBack = ivBack;
    this.lnErrorMessage = lnErrorMessage;
    this.payContainer = payContainer;
    this.toolBar = toolBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvPayBtn = tvPayBtn;
    this.tvTitle = tvTitle;
    this.tvTryAgain = tvTryAgain;
  }

  /**
   * Returns the root already cast to RelativeLayout in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the caller is responsible
   * for placing the returned root.
   */
  @NonNull
  public static FragmentAddCardCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root instead of the parent, which bind
    // needs as its search root; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_add_card_check_out, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardCheckOutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each failed lookup breaks out before the return, so the error code after the block runs only
    // on failure.
    missingId: {
      id = R.id.btn_submit;
      CardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cb_save_card;
      CheckBox cbSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveCard == null) {
        break missingId;
      }

      id = R.id.checkout_card_form;
      PaymentForm checkoutCardForm = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCardForm == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.cv_try_again;
      CardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.ic_powered;
      ImageView icPowered = ViewBindings.findChildViewById(rootView, id);
      if (icPowered == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ln_error_message;
      RelativeLayout lnErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (lnErrorMessage == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others, so the layout must declare it exactly
      // as payContainer for the lookup to succeed.
      id = R.id.payContainer;
      RelativeLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_pay_btn;
      TextView tvPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPayBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all
      // fifteen children were found.
      return new FragmentAddCardCheckOutBinding((RelativeLayout) rootView, btnSubmit, buttonLayout,
          cbSaveCard, checkoutCardForm, circularProgress, cvTryAgain, icPowered, ivBack,
          lnErrorMessage, payContainer, toolBar, tvErrorMessage, tvPayBtn, tvTitle, tvTryAgain);
    }
    // Converts the failing id to its full resource name; for example, if only tv_try_again were
    // missing, every earlier check passes and the message ends in id/tv_try_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
