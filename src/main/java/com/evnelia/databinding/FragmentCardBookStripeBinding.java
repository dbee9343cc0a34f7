/*
 * Holds typed references to the views of the fragment_card_book_stripe layout so calling code can
 * reach them without its own findViewById calls. Either inflate overload inflates the layout and
 * hands the resulting root to bind, which looks up each required child by id and passes them all
 * to the private constructor. bind can also be called directly on a root that was inflated
 * elsewhere. Each public field is filled once at construction and never reassigned, and getRoot
 * returns the RelativeLayout the binding was built from. If any required child is absent, no
 * binding is created and bind throws instead.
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
import com.evnelia.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this concrete layout
 * type.
 */
public final class FragmentCardBookStripeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * bound view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, final and non-null: bind throws before the constructor runs if
   * any lookup came back null.
   */
  @NonNull
  public final RelativeLayout apButtonPay;

  @NonNull
  public final CardView btnAddCard;

  @NonNull
  public final CardView btnPayNow;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final CardView cvTryAgain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lnDuplicateIdempotencykey;

  @NonNull
  public final RelativeLayout lnErrorMessage;

  @NonNull
  public final TextView pfEditToolbar;

  @NonNull
  public final ImageView pfPaymentImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvProcessNewOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDuplicate;

  @NonNull
  public final TextView tvTitlePay;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final TextView tvViewLastOrder;

  /**
   * Private, so bind is the only way an instance is made; the arguments arrive in the order bind
   * looks the views up and are stored unchanged.
   */
  private FragmentCardBookStripeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout apButtonPay, @NonNull CardView btnAddCard,
      @NonNull CardView btnPayNow, @NonNull CircularProgressIndicator circularProgress,
      @NonNull CardView cvTryAgain, @NonNull ImageView ivBack,
      @NonNull LinearLayout lnDuplicateIdempotencykey,
      @NonNull RelativeLayout lnErrorMessage, @NonNull TextView pfEditToolbar,
      @NonNull ImageView pfPaymentImage, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvProcessNewOrder, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDuplicate, @NonNull TextView tvTitlePay,
      @NonNull TextView tvTryAgain, @NonNull TextView tvViewLastOrder) {
    this.rootView = rootView;
    this.apButtonPay = apButtonPay;
    this.btnAddCard = btnAddCard;
    this.btnPayNow = btnPayNow;
    this.circularProgress = circularProgress;
    this.cvTryAgain = cvTryAgain;
    this.ivBack = ivBack;
    this.lnDuplicateIdempotencykey = lnDuplicateIdempotencykey;
    this.lnErrorMessage = lnErrorMessage;
    this.pfEditToolbar = pfEditToolbar;
    this.pfPaymentImage = pfPaymentImage;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProcessNewOrder = tvProcessNewOrder;
    this.tvTitle = tvTitle;
    this.tvTitleDuplicate = tvTitleDuplicate;
    this.tvTitlePay = tvTitlePay;
    this.tvTryAgain = tvTryAgain;
    this.tvViewLastOrder = tvViewLastOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBookStripeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBookStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so LayoutInflater returns the layout's own root rather than
    // the parent; parent is still passed so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.fragment_card_book_stripe, parent, false);
    // Adding the view by hand afterwards has the same effect as attaching during inflation; with
    // attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind for a missing required id propagates out of inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentCardBookStripeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a check breaks out of this block, id still names
    // the view that was not found and the code after the block can report it. Lookups run in the
    // listed order and the first missing one ends the search; for example, with btn_pay_now
    // absent, ap_button_pay and btn_add_card are found, then the break leaves id equal to
    // R.id.btn_pay_now.
    missingId: {
      id = R.id.ap_button_pay;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; the result is cast to the type of the variable it is assigned to, so a different
      // widget class under that id throws ClassCastException here.
      RelativeLayout apButtonPay = ViewBindings.findChildViewById(rootView, id);
      if (apButtonPay == null) {
        break missingId;
      }

      id = R.id.btn_add_card;
      CardView btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      CardView btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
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

      id = R.id.pf_edit_toolbar;
      TextView pfEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pfEditToolbar == null) {
        break missingId;
      }

      id = R.id.pf_payment_image;
      ImageView pfPaymentImage = ViewBindings.findChildViewById(rootView, id);
      if (pfPaymentImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.tv_title_pay;
      TextView tvTitlePay = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePay == null) {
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

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentCardBookStripeBinding((RelativeLayout) rootView, apButtonPay, btnAddCard,
          btnPayNow, circularProgress, cvTryAgain, ivBack, lnDuplicateIdempotencykey,
          lnErrorMessage, pfEditToolbar, pfPaymentImage, recyclerView, toolBar, tvErrorMessage,
          tvProcessNewOrder, tvTitle, tvTitleDuplicate, tvTitlePay, tvTryAgain, tvViewLastOrder);
    }
    // Turns the numeric id into its full resource name, of the form package:id/btn_pay_now in the
    // example above, so the message names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reaches callers of bind and of both inflate overloads, since they
    // route through this method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
