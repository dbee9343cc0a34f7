/*
 * Holds typed references to the views of the fragment_order_summary layout, so callers reach them
 * as fields instead of looking each one up by id. Either inflate method builds the view tree and
 * hands its root to bind. bind finds every required view once, stops at the first one that is
 * missing, and only then calls the private constructor, so a finished instance never has a null
 * field. The root must be a RelativeLayout, and the Google Pay area is wrapped in its own nested
 * binding rather than held as a plain view. Nothing changes after construction; callers only read
 * the fields and the root.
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
 * Implements ViewBinding so generic code can ask for getRoot(); every field is final and is set
 * once by the constructor, which only bind calls.
 */
public final class FragmentOrderSummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same view object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view: bind hands the found view to that type's own bind, so any views
   * that type requires are checked there before the remaining lookups in this class run.
   */
  @NonNull
  public final BuyWithGooglepayButtonBinding btnGooglePay;

  @NonNull
  public final CardView btnSubmitOrder;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  /**
   * Held as a plain View, so bind checks only that the id exists and not its class, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View detailsLineEights;

  @NonNull
  public final ImageView detailsOrderVisa;

  @NonNull
  public final CardView foCardItems;

  @NonNull
  public final RelativeLayout foDeliveryTime;

  @NonNull
  public final RelativeLayout foPayment;

  @NonNull
  public final RelativeLayout foRelativeSave;

  @NonNull
  public final TextView foTvTitle;

  @NonNull
  public final RelativeLayout instructionContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout lnContainer;

  @NonNull
  public final RelativeLayout lnDeliveryCharge;

  @NonNull
  public final RelativeLayout lnDriverTip;

  /**
   * Unlike most ln fields this one is a LinearLayout, so RelativeLayout rules and layout params do
   * not apply to its children.
   */
  @NonNull
  public final LinearLayout lnDuplicateIdempotencykey;

  @NonNull
  public final RelativeLayout lnErrorMessage;

  @NonNull
  public final RelativeLayout lnOrderDiscount;

  @NonNull
  public final RelativeLayout lnOrderPromoCode;

  @NonNull
  public final RelativeLayout lnSurCharge;

  /**
   * Also a LinearLayout rather than a RelativeLayout, like lnDuplicateIdempotencykey.
   */
  @NonNull
  public final LinearLayout lnTaxes;

  @NonNull
  public final RelativeLayout lnVipDiscount;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Plain View like detailsLineEights; any view class with this id passes the lookup.
   */
  @NonNull
  public final View subtotalDivider;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryCharge;

  @NonNull
  public final TextView tvDriverTip;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvInstructionTitle;

  @NonNull
  public final TextView tvOrderDiscount;

  @NonNull
  public final TextView tvOrderPromoCode;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvProcessNewOrder;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvSubmitBtn;

  @NonNull
  public final TextView tvSurCharge;

  @NonNull
  public final TextView tvTitleButton;

  @NonNull
  public final TextView tvTitleDuplicate;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Declared as CardView, so code that treats it like the other tv fields, as a TextView, will not
   * compile.
   */
  @NonNull
  public final CardView tvTryAgain;

  @NonNull
  public final TextView tvViewLastOrder;

  @NonNull
  public final TextView tvVipDiscount;

  /**
   * Private so instances come only from bind, after every argument has been checked non-null; the
   * parameters follow the same order as the lookups in bind, and a new view must be added in both
   * places.
   */
  private FragmentOrderSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull BuyWithGooglepayButtonBinding btnGooglePay, @NonNull CardView btnSubmitOrder,
      @NonNull CircularProgressIndicator circularProgress, @NonNull View detailsLineEights,
      @NonNull ImageView detailsOrderVisa, @NonNull CardView foCardItems,
      @NonNull RelativeLayout foDeliveryTime, @NonNull RelativeLayout foPayment,
      @NonNull RelativeLayout foRelativeSave, @NonNull TextView foTvTitle,
      @NonNull RelativeLayout instructionContainer, @NonNull ImageView ivBack,
      @NonNull RelativeLayout lnContainer, @NonNull RelativeLayout lnDeliveryCharge,
      @NonNull RelativeLayout lnDriverTip, @NonNull LinearLayout lnDuplicateIdempotencykey,
      @NonNull RelativeLayout lnErrorMessage, @NonNull RelativeLayout lnOrderDiscount,
      @NonNull RelativeLayout lnOrderPromoCode, @NonNull RelativeLayout lnSurCharge,
      @NonNull LinearLayout lnTaxes, @NonNull RelativeLayout lnVipDiscount,
      @NonNull LinearProgressIndicator progress, @NonNull RecyclerView recyclerView,
      @NonNull View subtotalDivider, @NonNull MaterialToolbar toolBar,
      @NonNull TextView tvDelivery, @NonNull TextView tvDeliveryCharge,
      @NonNull TextView tvDriverTip, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvInstruction, @NonNull TextView tvInstructionTitle,
      @NonNull TextView tvOrderDiscount, @NonNull TextView tvOrderPromoCode,
      @NonNull TextView tvPaymentType, @NonNull TextView tvProcessNewOrder,
      @NonNull TextView tvSubTotal, @NonNull TextView tvSubmitBtn, @NonNull TextView tvSurCharge,
      @NonNull TextView tvTitleButton, @NonNull TextView tvTitleDuplicate,
      @NonNull TextView tvTitleTime, @NonNull TextView tvTotalPrice,
      @NonNull CardView tvTryAgain, @NonNull TextView tvViewLastOrder,
      @NonNull TextView tvVipDiscount) {
    // Stored as given, with no further checks, because bind has already rejected every null.
    this.rootView = rootView;
    this.btnGooglePay = btnGooglePay;
    this.btnSubmitOrder = btnSubmitOrder;
    this.circularProgress = circularProgress;
    this.detailsLineEights = detailsLineEights;
    this.detailsOrderVisa = detailsOrderVisa;
    this.foCardItems = foCardItems;
    this.foDeliveryTime = foDeliveryTime;
    this.foPayment = foPayment;
    this.foRelativeSave = foRelativeSave;
    this.foTvTitle = foTvTitle;
    this.instructionContainer = instructionContainer;
    this.ivBack = ivBack;
    this.lnContainer = lnContainer;
    this.lnDeliveryCharge = lnDeliveryCharge;
    this.lnDriverTip = lnDriverTip;
    this.lnDuplicateIdempotencykey = lnDuplicateIdempotencykey;
    this.lnErrorMessage = lnErrorMessage;
    this.lnOrderDiscount = lnOrderDiscount;
    this.lnOrderPromoCode = lnOrderPromoCode;
    this.lnSurCharge = lnSurCharge;
    this.lnTaxes = lnTaxes;
    this.lnVipDiscount = lnVipDiscount;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.subtotalDivider = subtotalDivider;
    this.toolBar = toolBar;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryCharge = tvDeliveryCharge;
    this.tvDriverTip = tvDriverTip;
    this.tvErrorMessage = tvErrorMessage;
    this.tvInstruction = tvInstruction;
    this.tvInstructionTitle = tvInstructionTitle;
    this.tvOrderDiscount = tvOrderDiscount;
    this.tvOrderPromoCode = tvOrderPromoCode;
    this.tvPaymentType = tvPaymentType;
    this.tvProcessNewOrder = tvProcessNewOrder;
    this.tvSubTotal = tvSubTotal;
    this.tvSubmitBtn = tvSubmitBtn;
    this.tvSurCharge = tvSurCharge;
    this.tvTitleButton = tvTitleButton;
    this.tvTitleDuplicate = tvTitleDuplicate;
    this.tvTitleTime = tvTitleTime;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTryAgain = tvTryAgain;
    this.tvViewLastOrder = tvViewLastOrder;
    this.tvVipDiscount = tvVipDiscount;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which holds because bind casts the
   * root before constructing.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: layout_ attributes on the root get no container to apply them and
   * nothing is attached, so the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attachToParent is true; parent still supplies
    // layout params for the root, and attaching is left to addView below, because inflating with
    // true would return parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.fragment_order_summary, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well as one from inflate; the root must be a
   * RelativeLayout and must contain all 46 required ids.
   */
  @NonNull
  public static FragmentOrderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labeled block gives one exit for every failure: each break jumps straight past it to the
    // error code, and the success path returns from inside, so that code runs only when a view is
    // missing.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing only the
      // first is reported: with both ln_taxes and tv_sub_total absent, the message names ln_taxes.
      id = R.id.btn_google_pay;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view carries the id, which is what triggers the break.
      View btnGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePay == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an error raised inside the nested bind surfaces in
      // place of any later missing id in this class.
      BuyWithGooglepayButtonBinding binding_btnGooglePay = BuyWithGooglepayButtonBinding.bind(btnGooglePay);

      id = R.id.btn_submit_order;
      // The result type is inferred from the declared variable; a view with this id but of another
      // class makes the assignment throw ClassCastException instead of reaching the null check.
      CardView btnSubmitOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitOrder == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.details_line_eights;
      View detailsLineEights = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineEights == null) {
        break missingId;
      }

      id = R.id.details_order_visa;
      ImageView detailsOrderVisa = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrderVisa == null) {
        break missingId;
      }

      id = R.id.fo_card_items;
      CardView foCardItems = ViewBindings.findChildViewById(rootView, id);
      if (foCardItems == null) {
        break missingId;
      }

      id = R.id.fo_delivery_time;
      RelativeLayout foDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (foDeliveryTime == null) {
        break missingId;
      }

      id = R.id.fo_payment;
      RelativeLayout foPayment = ViewBindings.findChildViewById(rootView, id);
      if (foPayment == null) {
        break missingId;
      }

      id = R.id.fo_relative_save;
      RelativeLayout foRelativeSave = ViewBindings.findChildViewById(rootView, id);
      if (foRelativeSave == null) {
        break missingId;
      }

      id = R.id.fo_tv_title;
      TextView foTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (foTvTitle == null) {
        break missingId;
      }

      id = R.id.instruction_container;
      RelativeLayout instructionContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ln_container;
      RelativeLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.ln_delivery_charge;
      RelativeLayout lnDeliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (lnDeliveryCharge == null) {
        break missingId;
      }

      id = R.id.ln_driver_tip;
      RelativeLayout lnDriverTip = ViewBindings.findChildViewById(rootView, id);
      if (lnDriverTip == null) {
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

      id = R.id.ln_order_discount;
      RelativeLayout lnOrderDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lnOrderDiscount == null) {
        break missingId;
      }

      id = R.id.ln_order_promo_code;
      RelativeLayout lnOrderPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (lnOrderPromoCode == null) {
        break missingId;
      }

      id = R.id.ln_sur_charge;
      RelativeLayout lnSurCharge = ViewBindings.findChildViewById(rootView, id);
      if (lnSurCharge == null) {
        break missingId;
      }

      id = R.id.ln_taxes;
      LinearLayout lnTaxes = ViewBindings.findChildViewById(rootView, id);
      if (lnTaxes == null) {
        break missingId;
      }

      id = R.id.ln_vip_discount;
      RelativeLayout lnVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lnVipDiscount == null) {
        break missingId;
      }

      // The id and the field share the bare name progress, unlike circularProgress, which is a
      // separate view with its own id.
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtotal_divider;
      View subtotalDivider = ViewBindings.findChildViewById(rootView, id);
      if (subtotalDivider == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_delivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tv_delivery_charge;
      TextView tvDeliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCharge == null) {
        break missingId;
      }

      id = R.id.tv_driver_tip;
      TextView tvDriverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverTip == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_instruction_title;
      TextView tvInstructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_discount;
      TextView tvOrderDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDiscount == null) {
        break missingId;
      }

      id = R.id.tv_order_promo_code;
      TextView tvOrderPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_payment_type;
      TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentType == null) {
        break missingId;
      }

      id = R.id.tv_process_new_order;
      TextView tvProcessNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessNewOrder == null) {
        break missingId;
      }

      id = R.id.tv_sub_total;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      id = R.id.tv_sur_charge;
      TextView tvSurCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvSurCharge == null) {
        break missingId;
      }

      id = R.id.tv_title_button;
      TextView tvTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleButton == null) {
        break missingId;
      }

      id = R.id.tv_title_duplicate;
      TextView tvTitleDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDuplicate == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      CardView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_view_last_order;
      TextView tvViewLastOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvViewLastOrder == null) {
        break missingId;
      }

      // Last of the 46 lookups; reaching the return below means each of them found a view.
      id = R.id.tv_vip_discount;
      TextView tvVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDiscount == null) {
        break missingId;
      }

      // The root cast is not checked until here, so a root of another type throws
      // ClassCastException only after every child lookup has succeeded.
      return new FragmentOrderSummaryBinding((RelativeLayout) rootView, binding_btnGooglePay,
          btnSubmitOrder, circularProgress, detailsLineEights, detailsOrderVisa, foCardItems,
          foDeliveryTime, foPayment, foRelativeSave, foTvTitle, instructionContainer, ivBack,
          lnContainer, lnDeliveryCharge, lnDriverTip, lnDuplicateIdempotencykey, lnErrorMessage,
          lnOrderDiscount, lnOrderPromoCode, lnSurCharge, lnTaxes, lnVipDiscount, progress,
          recyclerView, subtotalDivider, toolBar, tvDelivery, tvDeliveryCharge, tvDriverTip,
          tvErrorMessage, tvInstruction, tvInstructionTitle, tvOrderDiscount, tvOrderPromoCode,
          tvPaymentType, tvProcessNewOrder, tvSubTotal, tvSubmitBtn, tvSurCharge, tvTitleButton,
          tvTitleDuplicate, tvTitleTime, tvTotalPrice, tvTryAgain, tvViewLastOrder, tvVipDiscount);
    }
    // This turns the numeric id into its resource name, for example
    // "com.evnelia:id/tv_sub_total", so the message names the view; an id with no resource
    // entry throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull promise of bind and of both
    // inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
