/*
 * Binds the checkout layout's view tree to typed fields, so callers can reach each of its views
 * without their own id lookups. Callers start at one of the two inflate methods, which inflate the
 * layout resource and pass its root to bind, or they call bind directly on a root they already
 * hold. bind looks up 68 child views by resource id in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name. Only when every lookup succeeds does it pass
 * the root and all the views to the private constructor. The object's references never change
 * after that, and getRoot returns the same RelativeLayout each time.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.evnelia.R;

/**
 * Holds one reference per bound view plus the root. Instances come only from bind, because the
 * constructor is private, so every field points at a view that was actually found. The binding
 * keeps every view in the hierarchy reachable for as long as the binding itself is referenced.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot. bind casts the given
   * root to RelativeLayout, so a root of any other class fails before this field can be set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under the resource id of the matching name, e.g.
   * acCardCustomer from R.id.ac_card_customer. The field's declared class is the class the lookup
   * result is assigned to in bind.
   */
  @NonNull
  public final CardView acCardCustomer;

  @NonNull
  public final CardView acCardPayment;

  @NonNull
  public final CardView acCardSelect;

  @NonNull
  public final CardView acCardTime;

  @NonNull
  public final TextView acCustomer;

  @NonNull
  public final RadioButton acRadioCrash;

  @NonNull
  public final RelativeLayout acRelativeCash;

  @NonNull
  public final TextView adbTvTitleInstructions;

  /**
   * Declared as a CardView, not a Button. The view under R.id.btn_continue must be a CardView or a
   * subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView btnContinue;

  /**
   * cardView15, cardView20, cardView25 and cardViewEdit are LinearLayouts, whatever their names
   * suggest, so CardView methods are not available on them without a different view in the layout.
   */
  @NonNull
  public final LinearLayout cardView15;

  @NonNull
  public final LinearLayout cardView20;

  @NonNull
  public final LinearLayout cardView25;

  @NonNull
  public final LinearLayout cardViewEdit;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextInputEditText edtInstructions;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgArrowCustomer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final RelativeLayout layoutBtnContinue;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final RelativeLayout lnClosed;

  @NonNull
  public final RelativeLayout lnContactDetails;

  @NonNull
  public final CardView lnDeliveryAddress;

  /**
   * Declared as a HorizontalScrollView, so the view under ln_driver_tip must be one, unlike the
   * other ln-prefixed fields, which are layouts or cards.
   */
  @NonNull
  public final HorizontalScrollView lnDriverTip;

  @NonNull
  public final RelativeLayout lnInstructions;

  @NonNull
  public final RelativeLayout lnOrderLater;

  @NonNull
  public final RelativeLayout lnOrderNow;

  @NonNull
  public final LinearLayout lnOrderType;

  @NonNull
  public final LinearLayout lnPaymentMethod;

  @NonNull
  public final CardView lnPromotionalCode;

  /**
   * lnTip10 through lnTipEdit are five CardViews found under ln_tip_10, ln_tip_15, ln_tip_20,
   * ln_tip_25 and ln_tip_edit. The TextViews tvTip10, tvTip10Amount and the like are separate
   * fields with their own lookups, not reached through these cards.
   */
  @NonNull
  public final CardView lnTip10;

  @NonNull
  public final CardView lnTip15;

  @NonNull
  public final CardView lnTip20;

  @NonNull
  public final CardView lnTip25;

  @NonNull
  public final CardView lnTipEdit;

  /**
   * Bound from the id nestedScrollView, which is camelCase in the resources like
   * nestedScrollViewChild, unlike the snake_case ids used for the other fields.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout nestedScrollViewChild;

  @NonNull
  public final RadioButton rdOrderLate;

  @NonNull
  public final RadioButton rdOrderNow;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCustomerEmail;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvDeliveryAddress;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvOrderLate;

  @NonNull
  public final TextView tvOrderNow;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeClosed;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPostCode;

  @NonNull
  public final TextView tvSelectDateTime;

  @NonNull
  public final TextView tvTip10;

  @NonNull
  public final TextView tvTip10Amount;

  @NonNull
  public final TextView tvTip15;

  @NonNull
  public final TextView tvTip15Amount;

  @NonNull
  public final TextView tvTip20;

  @NonNull
  public final TextView tvTip20Amount;

  @NonNull
  public final TextView tvTip25;

  @NonNull
  public final TextView tvTip25Amount;

  @NonNull
  public final TextView tvTipAmount;

  @NonNull
  public final TextView tvTipEdit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under view_order_now is accepted, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View viewOrderNow;

  /**
   * Only stores its arguments and runs no lookups or checks of its own, so the non-null guarantee
   * rests on bind having checked each view first. The parameter order must match the argument list
   * in bind exactly, because many neighbouring parameters share a type and a swapped pair would
   * still compile.
   */
  private FragmentCheckoutBinding(@NonNull RelativeLayout rootView, @NonNull CardView acCardCustomer,
      @NonNull CardView acCardPayment, @NonNull CardView acCardSelect, @NonNull CardView acCardTime,
      @NonNull TextView acCustomer, @NonNull RadioButton acRadioCrash,
      @NonNull RelativeLayout acRelativeCash, @NonNull TextView adbTvTitleInstructions,
      @NonNull CardView btnContinue, @NonNull LinearLayout cardView15,
      @NonNull LinearLayout cardView20, @NonNull LinearLayout cardView25,
      @NonNull LinearLayout cardViewEdit, @NonNull CircularProgressIndicator circularProgress,
      @NonNull TextInputEditText edtInstructions, @NonNull ImageView imgArrow,
      @NonNull ImageView imgArrowCustomer, @NonNull ImageView ivBack, @NonNull ImageView ivEdit,
      @NonNull RelativeLayout layoutBtnContinue, @NonNull LinearProgressIndicator linearProgress,
      @NonNull RelativeLayout lnClosed, @NonNull RelativeLayout lnContactDetails,
      @NonNull CardView lnDeliveryAddress, @NonNull HorizontalScrollView lnDriverTip,
      @NonNull RelativeLayout lnInstructions, @NonNull RelativeLayout lnOrderLater,
      @NonNull RelativeLayout lnOrderNow, @NonNull LinearLayout lnOrderType,
      @NonNull LinearLayout lnPaymentMethod, @NonNull CardView lnPromotionalCode,
      @NonNull CardView lnTip10, @NonNull CardView lnTip15, @NonNull CardView lnTip20,
      @NonNull CardView lnTip25, @NonNull CardView lnTipEdit, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout nestedScrollViewChild, @NonNull RadioButton rdOrderLate,
      @NonNull RadioButton rdOrderNow, @NonNull MaterialToolbar toolBar, @NonNull TextView tvAddress,
      @NonNull TextView tvContinue, @NonNull TextView tvCustomerEmail, @NonNull TextView tvCustomerName,
      @NonNull TextView tvCustomerPhone, @NonNull TextView tvDeliveryAddress,
      @NonNull TextView tvDriver, @NonNull TextView tvOrderLate, @NonNull TextView tvOrderNow,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderTimeClosed,
      @NonNull TextView tvOrderType, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvPostCode, @NonNull TextView tvSelectDateTime, @NonNull TextView tvTip10,
      @NonNull TextView tvTip10Amount, @NonNull TextView tvTip15, @NonNull TextView tvTip15Amount,
      @NonNull TextView tvTip20, @NonNull TextView tvTip20Amount, @NonNull TextView tvTip25,
      @NonNull TextView tvTip25Amount, @NonNull TextView tvTipAmount, @NonNull TextView tvTipEdit,
      @NonNull TextView tvTitle, @NonNull View viewOrderNow) {
    this.rootView = rootView;
    this.acCardCustomer = acCardCustomer;
    this.acCardPayment = acCardPayment;
    this.acCardSelect = acCardSelect;
    this.acCardTime = acCardTime;
    this.acCustomer = acCustomer;
    this.acRadioCrash = acRadioCrash;
    this.acRelativeCash = acRelativeCash;
    this.adbTvTitleInstructions = adbTvTitleInstructions;
    this.btnContinue = btnContinue;
    this.cardView15 = cardView15;
    this.cardView20 = cardView20;
    this.cardView25 = cardView25;
    this.cardViewEdit = cardViewEdit;
    this.circularProgress = circularProgress;
    this.edtInstructions = edtInstructions;
    this.imgArrow = imgArrow;
    this.imgArrowCustomer = imgArrowCustomer;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.layoutBtnContinue = layoutBtnContinue;
    this.linearProgress = linearProgress;
    this.lnClosed = lnClosed;
    this.lnContactDetails = lnContactDetails;
    this.lnDeliveryAddress = lnDeliveryAddress;
    this.lnDriverTip = lnDriverTip;
    this.lnInstructions = lnInstructions;
    this.lnOrderLater = lnOrderLater;
    this.lnOrderNow = lnOrderNow;
    this.lnOrderType = lnOrderType;
    this.lnPaymentMethod = lnPaymentMethod;
    this.lnPromotionalCode = lnPromotionalCode;
    this.lnTip10 = lnTip10;
    this.lnTip15 = lnTip15;
    this.lnTip20 = lnTip20;
    this.lnTip25 = lnTip25;
    this.lnTipEdit = lnTipEdit;
    this.nestedScrollView = nestedScrollView;
    this.nestedScrollViewChild = nestedScrollViewChild;
    this.rdOrderLate = rdOrderLate;
    this.rdOrderNow = rdOrderNow;
    this.toolBar = toolBar;
    this.tvAddress = tvAddress;
    this.tvContinue = tvContinue;
    this.tvCustomerEmail = tvCustomerEmail;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvDriver = tvDriver;
    this.tvOrderLate = tvOrderLate;
    this.tvOrderNow = tvOrderNow;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeClosed = tvOrderTimeClosed;
    this.tvOrderType = tvOrderType;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPostCode = tvPostCode;
    this.tvSelectDateTime = tvSelectDateTime;
    this.tvTip10 = tvTip10;
    this.tvTip10Amount = tvTip10Amount;
    this.tvTip15 = tvTip15;
    this.tvTip15Amount = tvTip15Amount;
    this.tvTip20 = tvTip20;
    this.tvTip20Amount = tvTip20Amount;
    this.tvTip25 = tvTip25;
    this.tvTip25Amount = tvTip25Amount;
    this.tvTipAmount = tvTipAmount;
    this.tvTipEdit = tvTipEdit;
    this.tvTitle = tvTitle;
    this.viewOrderNow = viewOrderNow;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater builds no
   * layout parameters for the root, so use the three-argument form when the root's layout
   * attributes must take effect.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, the root is
   * added to parent before any lookup runs.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With false, the
    // parent serves only to build layout parameters for the root, and the returned view is the
    // inflated root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    // Attaching happens here instead of inside the inflater. addView then uses the layout
    // parameters the inflater created from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate. rootView must be a RelativeLayout with every
   * listed id among the views beneath it. Lookups run in a fixed order, and each returns null when
   * no view below rootView has that id. When several ids are missing, this order decides which one
   * is reported.
   */
  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed. It is reassigned just before each lookup.
    int id;
    // Each lookup breaks to the end of this block on null. The block's only normal exit is the
    // return at its end, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.ac_card_customer;
      // The generic result is assigned to a CardView local. A view of an unrelated class under
      // this id therefore throws ClassCastException here instead of returning null, and only
      // absence takes the break path.
      CardView acCardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (acCardCustomer == null) {
        break missingId;
      }

      // Example: if the layout has ac_card_customer but lacks ac_card_payment, id is set here, the
      // lookup returns null and the break runs. The thrown message then ends with the resource
      // name of ac_card_payment, and the ids after it are never looked up.
      id = R.id.ac_card_payment;
      CardView acCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (acCardPayment == null) {
        break missingId;
      }

      id = R.id.ac_card_select;
      CardView acCardSelect = ViewBindings.findChildViewById(rootView, id);
      if (acCardSelect == null) {
        break missingId;
      }

      id = R.id.ac_card_time;
      CardView acCardTime = ViewBindings.findChildViewById(rootView, id);
      if (acCardTime == null) {
        break missingId;
      }

      id = R.id.ac_customer;
      TextView acCustomer = ViewBindings.findChildViewById(rootView, id);
      if (acCustomer == null) {
        break missingId;
      }

      id = R.id.ac_radio_crash;
      RadioButton acRadioCrash = ViewBindings.findChildViewById(rootView, id);
      if (acRadioCrash == null) {
        break missingId;
      }

      id = R.id.ac_relative_cash;
      RelativeLayout acRelativeCash = ViewBindings.findChildViewById(rootView, id);
      if (acRelativeCash == null) {
        break missingId;
      }

      id = R.id.adb_tv_title_instructions;
      TextView adbTvTitleInstructions = ViewBindings.findChildViewById(rootView, id);
      if (adbTvTitleInstructions == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_view_15;
      LinearLayout cardView15 = ViewBindings.findChildViewById(rootView, id);
      if (cardView15 == null) {
        break missingId;
      }

      id = R.id.card_view_20;
      LinearLayout cardView20 = ViewBindings.findChildViewById(rootView, id);
      if (cardView20 == null) {
        break missingId;
      }

      id = R.id.card_view_25;
      LinearLayout cardView25 = ViewBindings.findChildViewById(rootView, id);
      if (cardView25 == null) {
        break missingId;
      }

      id = R.id.card_view_edit;
      LinearLayout cardViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEdit == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.edt_instructions;
      // TextInputEditText is the Material subclass of EditText. A plain EditText under
      // edt_instructions would fail this assignment with ClassCastException.
      TextInputEditText edtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (edtInstructions == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_arrow_customer;
      ImageView imgArrowCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowCustomer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.layout_btn_continue;
      RelativeLayout layoutBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnContinue == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      // LinearProgressIndicator and CircularProgressIndicator are distinct Material classes, so
      // swapping the two in the layout breaks both lookups.
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.ln_closed;
      RelativeLayout lnClosed = ViewBindings.findChildViewById(rootView, id);
      if (lnClosed == null) {
        break missingId;
      }

      id = R.id.ln_contact_details;
      RelativeLayout lnContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (lnContactDetails == null) {
        break missingId;
      }

      id = R.id.ln_delivery_address;
      CardView lnDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (lnDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.ln_driver_tip;
      HorizontalScrollView lnDriverTip = ViewBindings.findChildViewById(rootView, id);
      if (lnDriverTip == null) {
        break missingId;
      }

      id = R.id.ln_instructions;
      RelativeLayout lnInstructions = ViewBindings.findChildViewById(rootView, id);
      if (lnInstructions == null) {
        break missingId;
      }

      id = R.id.ln_order_later;
      RelativeLayout lnOrderLater = ViewBindings.findChildViewById(rootView, id);
      if (lnOrderLater == null) {
        break missingId;
      }

      id = R.id.ln_order_now;
      RelativeLayout lnOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (lnOrderNow == null) {
        break missingId;
      }

      id = R.id.ln_order_type;
      LinearLayout lnOrderType = ViewBindings.findChildViewById(rootView, id);
      if (lnOrderType == null) {
        break missingId;
      }

      id = R.id.ln_payment_method;
      LinearLayout lnPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (lnPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ln_promotional_code;
      CardView lnPromotionalCode = ViewBindings.findChildViewById(rootView, id);
      if (lnPromotionalCode == null) {
        break missingId;
      }

      id = R.id.ln_tip_10;
      CardView lnTip10 = ViewBindings.findChildViewById(rootView, id);
      if (lnTip10 == null) {
        break missingId;
      }

      id = R.id.ln_tip_15;
      CardView lnTip15 = ViewBindings.findChildViewById(rootView, id);
      if (lnTip15 == null) {
        break missingId;
      }

      id = R.id.ln_tip_20;
      CardView lnTip20 = ViewBindings.findChildViewById(rootView, id);
      if (lnTip20 == null) {
        break missingId;
      }

      id = R.id.ln_tip_25;
      CardView lnTip25 = ViewBindings.findChildViewById(rootView, id);
      if (lnTip25 == null) {
        break missingId;
      }

      id = R.id.ln_tip_edit;
      CardView lnTipEdit = ViewBindings.findChildViewById(rootView, id);
      if (lnTipEdit == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The id is referenced by its camelCase resource name, so renaming it in the layout requires
      // changing this reference too.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewChild;
      RelativeLayout nestedScrollViewChild = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewChild == null) {
        break missingId;
      }

      id = R.id.rd_order_late;
      RadioButton rdOrderLate = ViewBindings.findChildViewById(rootView, id);
      if (rdOrderLate == null) {
        break missingId;
      }

      id = R.id.rd_order_now;
      RadioButton rdOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (rdOrderNow == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // MaterialToolbar extends the platform Toolbar, not the reverse. A plain Toolbar under
      // tool_bar would fail this assignment.
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_customer_email;
      TextView tvCustomerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerEmail == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_customer_phone;
      TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tv_delivery_address;
      TextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tv_driver;
      TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tv_order_late;
      TextView tvOrderLate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderLate == null) {
        break missingId;
      }

      id = R.id.tv_order_now;
      TextView tvOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNow == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time_closed;
      TextView tvOrderTimeClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeClosed == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_post_code;
      TextView tvPostCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCode == null) {
        break missingId;
      }

      id = R.id.tv_select_date_time;
      TextView tvSelectDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDateTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_10;
      TextView tvTip10 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip10 == null) {
        break missingId;
      }

      id = R.id.tv_tip_10_amount;
      TextView tvTip10Amount = ViewBindings.findChildViewById(rootView, id);
      if (tvTip10Amount == null) {
        break missingId;
      }

      id = R.id.tv_tip_15;
      TextView tvTip15 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip15 == null) {
        break missingId;
      }

      id = R.id.tv_tip_15_amount;
      TextView tvTip15Amount = ViewBindings.findChildViewById(rootView, id);
      if (tvTip15Amount == null) {
        break missingId;
      }

      id = R.id.tv_tip_20;
      TextView tvTip20 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip20 == null) {
        break missingId;
      }

      id = R.id.tv_tip_20_amount;
      TextView tvTip20Amount = ViewBindings.findChildViewById(rootView, id);
      if (tvTip20Amount == null) {
        break missingId;
      }

      id = R.id.tv_tip_25;
      TextView tvTip25 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip25 == null) {
        break missingId;
      }

      id = R.id.tv_tip_25_amount;
      TextView tvTip25Amount = ViewBindings.findChildViewById(rootView, id);
      if (tvTip25Amount == null) {
        break missingId;
      }

      id = R.id.tv_tip_amount;
      TextView tvTipAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTipAmount == null) {
        break missingId;
      }

      id = R.id.tv_tip_edit;
      TextView tvTipEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTipEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_order_now;
      // Assigned to plain View, so this lookup accepts a view of any class and can fail only when
      // the id is absent.
      View viewOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderNow == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all 68 lookups succeed. A root of another
      // class that contains every id still fails here with ClassCastException. The arguments
      // follow the constructor's parameter order.
      return new FragmentCheckoutBinding((RelativeLayout) rootView, acCardCustomer, acCardPayment,
          acCardSelect, acCardTime, acCustomer, acRadioCrash, acRelativeCash, adbTvTitleInstructions,
          btnContinue, cardView15, cardView20, cardView25, cardViewEdit, circularProgress,
          edtInstructions, imgArrow, imgArrowCustomer, ivBack, ivEdit, layoutBtnContinue,
          linearProgress, lnClosed, lnContactDetails, lnDeliveryAddress, lnDriverTip, lnInstructions,
          lnOrderLater, lnOrderNow, lnOrderType, lnPaymentMethod, lnPromotionalCode, lnTip10,
          lnTip15, lnTip20, lnTip25, lnTipEdit, nestedScrollView, nestedScrollViewChild,
          rdOrderLate, rdOrderNow, toolBar, tvAddress, tvContinue, tvCustomerEmail, tvCustomerName,
          tvCustomerPhone, tvDeliveryAddress, tvDriver, tvOrderLate, tvOrderNow, tvOrderTime,
          tvOrderTimeClosed, tvOrderType, tvPaymentMethod, tvPostCode, tvSelectDateTime, tvTip10,
          tvTip10Amount, tvTip15, tvTip15Amount, tvTip20, tvTip20Amount, tvTip25, tvTip25Amount,
          tvTipAmount, tvTipEdit, tvTitle, viewOrderNow);
    }
    // getResourceName returns the package:type/entry form, e.g. <package>:id/ac_card_payment. This
    // makes the failing id readable in the stack trace instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null return, so callers
    // that bind a partial hierarchy must expect this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
