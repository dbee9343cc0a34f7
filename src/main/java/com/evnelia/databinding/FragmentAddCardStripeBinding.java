/*
 * Holds typed references to the views of the add-card layout so callers can reach them without
 * their own lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each of the nineteen required children by ID in a fixed order and creates an instance
 * only when all of them are found. If one is missing, it throws an exception that names the first
 * missing ID. The fields are final, so a binding keeps pointing at the same views for as long as
 * it lives.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evnelia.R;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.ShippingInfoWidget;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot. No constructor is public, so bind is the way to get an instance.
 */
public final class FragmentAddCardStripeBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is kept private and exposed through getRoot, typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator auLinearProgress;

  @NonNull
  public final CardView btnSubmit;

  @NonNull
  public final RelativeLayout cardContainer;

  /**
   * A card entry widget from the Stripe Android library, looked up like any other view. bind needs
   * a descendant of the root with the card_multiline_widget ID.
   */
  @NonNull
  public final CardMultilineWidget cardMultilineWidget;

  @NonNull
  public final CheckBox ckbSaveCard;

  @NonNull
  public final CardView cvTryAgain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lnDuplicateIdempotencykey;

  @NonNull
  public final RelativeLayout lnErrorMessage;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A Stripe library widget bound from shipping_info_widget. A layout without that ID makes bind
   * throw, whether or not the screen uses the widget.
   */
  @NonNull
  public final ShippingInfoWidget shippingInfoWidget;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvPayBtn;

  @NonNull
  public final TextView tvProcessNewOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDuplicate;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final TextView tvViewLastOrder;

  /**
   * Private, so every instance comes from bind, which passes only non-null views found under the
   * same root.
   */
  private FragmentAddCardStripeBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator auLinearProgress, @NonNull CardView btnSubmit,
      @NonNull RelativeLayout cardContainer, @NonNull CardMultilineWidget cardMultilineWidget,
      @NonNull CheckBox ckbSaveCard, @NonNull CardView cvTryAgain, @NonNull ImageView ivBack,
      @NonNull LinearLayout lnDuplicateIdempotencykey, @NonNull RelativeLayout lnErrorMessage,
      @NonNull ScrollView scrollView, @NonNull ShippingInfoWidget shippingInfoWidget,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvPayBtn, @NonNull TextView tvProcessNewOrder, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDuplicate, @NonNull TextView tvTryAgain,
      @NonNull TextView tvViewLastOrder) {
    // Plain assignments with no checks. Many arguments share the TextView type, so swapping two of
    // them at the call site would still compile and mislabel the fields.
    this.rootView = rootView;
    this.auLinearProgress = auLinearProgress;
    this.btnSubmit = btnSubmit;
    this.cardContainer = cardContainer;
    this.cardMultilineWidget = cardMultilineWidget;
    this.ckbSaveCard = ckbSaveCard;
    this.cvTryAgain = cvTryAgain;
    this.ivBack = ivBack;
    this.lnDuplicateIdempotencykey = lnDuplicateIdempotencykey;
    this.lnErrorMessage = lnErrorMessage;
    this.scrollView = scrollView;
    this.shippingInfoWidget = shippingInfoWidget;
    this.toolBar = toolBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvPayBtn = tvPayBtn;
    this.tvProcessNewOrder = tvProcessNewOrder;
    this.tvTitle = tvTitle;
    this.tvTitleDuplicate = tvTitleDuplicate;
    this.tvTryAgain = tvTryAgain;
    this.tvViewLastOrder = tvViewLastOrder;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the type that bind cast the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters are not applied and the view is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentAddCardStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutInflater can build matching layout params. Passing false makes
    // the call return the layout's own root rather than parent, and the attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_add_card_stripe, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups whether or not the root was attached.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate. The root must be a RelativeLayout, or
   * the cast at the end throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static FragmentAddCardStripeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the ID of the first missing view.
    int id;
    // Example: if au_linear_progress is found but btn_submit is not, the second check breaks out
    // with id set to R.id.btn_submit, and the seventeen lookups after it never run.
    missingId: {
      // findChildViewById searches only below rootView, so an ID that also appears in another
      // layout resolves to this tree's view.
      id = R.id.au_linear_progress;
      CircularProgressIndicator auLinearProgress = ViewBindings.findChildViewById(rootView, id);
      if (auLinearProgress == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      CardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.card_container;
      RelativeLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_multiline_widget;
      CardMultilineWidget cardMultilineWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardMultilineWidget == null) {
        break missingId;
      }

      id = R.id.ckb_save_card;
      CheckBox ckbSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (ckbSaveCard == null) {
        break missingId;
      }

      id = R.id.cv_try_again;
      CardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ln_duplicate_idempotencykey;
      LinearLayout lnDuplicateIdempotencykey = ViewBindings.findChildViewById(rootView, id);
      if (lnDuplicateIdempotencykey == null) {
        break missingId;
      }

      id = R.id.ln_error_message;
      RelativeLayout lnErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (lnErrorMessage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shipping_info_widget;
      ShippingInfoWidget shippingInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoWidget == null) {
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

      id = R.id.tv_process_new_order;
      TextView tvProcessNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessNewOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_duplicate;
      TextView tvTitleDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDuplicate == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_view_last_order;
      TextView tvViewLastOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvViewLastOrder == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned views. The arguments must follow the
      // constructor's parameter order.
      return new FragmentAddCardStripeBinding((RelativeLayout) rootView, auLinearProgress, btnSubmit,
          cardContainer, cardMultilineWidget, ckbSaveCard, cvTryAgain, ivBack,
          lnDuplicateIdempotencykey, lnErrorMessage, scrollView, shippingInfoWidget, toolBar,
          tvErrorMessage, tvPayBtn, tvProcessNewOrder, tvTitle, tvTitleDuplicate, tvTryAgain,
          tvViewLastOrder);
    }
    // getResourceName turns the numeric ID into its full package:id/name form, so for the earlier
    // example the message ends in id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly bound object, so a layout that lacks any required view
    // fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
