/*
 * Gives typed access to the fifty views of the order detail layout, whose root is a LinearLayout.
 * Either inflate overload turns the layout resource into a view tree and passes its root to bind;
 * callers that already hold a tree can call bind directly. bind looks the views up one by one in a
 * fixed order and gives up at the first absent id with a NullPointerException naming it. Only when
 * all are found does it call the private constructor, so each public field of a returned holder is
 * non-null and refers into that one tree.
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
import com.evnelia.R;

public final class FragmentOrderDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields, constructor parameters and bind lookups all follow the same alphabetical order of ids.
   * A new view must be added in all three places, because the constructor call is positional and a
   * misplaced argument of a shared type compiles but lands in the wrong field.
   */
  @NonNull
  public final TextView aoTitleInstruction;

  @NonNull
  public final RelativeLayout confirmActionBar;

  @NonNull
  public final CardView confirmCardPhone;

  @NonNull
  public final TextView deliveredFrom;

  /**
   * The ten detailsLine fields are typed as plain View, so bind accepts a view of any class under
   * their ids and no cast can fail for them.
   */
  @NonNull
  public final View detailsLineEights;

  @NonNull
  public final View detailsLineFifth;

  @NonNull
  public final View detailsLineFirst;

  @NonNull
  public final View detailsLineFourth;

  @NonNull
  public final View detailsLineNine;

  @NonNull
  public final View detailsLinePay;

  @NonNull
  public final View detailsLineSecond;

  @NonNull
  public final View detailsLineSeven;

  @NonNull
  public final View detailsLineTen;

  @NonNull
  public final View detailsLineThird;

  @NonNull
  public final ImageView detailsOrderVisaPay;

  @NonNull
  public final TextView detailsOrdersDeliveredTo;

  @NonNull
  public final TextView detailsOrdersPayCardNumber;

  @NonNull
  public final TextView detailsOrdersType;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView infoToolBarText;

  /**
   * Typed RelativeLayout, while lnTaxes below is a LinearLayout; the declared type, not the name,
   * decides which cast bind applies.
   */
  @NonNull
  public final RelativeLayout lnOrderPromoCode;

  @NonNull
  public final LinearLayout lnTaxes;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeAddress;

  @NonNull
  public final RelativeLayout relativeDeliveredTo;

  @NonNull
  public final RelativeLayout relativeDeliveryCharge;

  @NonNull
  public final RelativeLayout relativeDeliveryTip;

  @NonNull
  public final RelativeLayout relativeExpected;

  @NonNull
  public final RelativeLayout relativeInstruction;

  @NonNull
  public final RelativeLayout relativeServiceFee;

  @NonNull
  public final RelativeLayout relativeVipDiscount;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvDeliveryCharge;

  @NonNull
  public final TextView tvDriverTip;

  @NonNull
  public final TextView tvExpectedTitle;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvName;

  /**
   * tvOrderDiscount is a RelativeLayout and has no setText; the TextView for this row is
   * tvOrderDiscountValues.
   */
  @NonNull
  public final RelativeLayout tvOrderDiscount;

  @NonNull
  public final TextView tvOrderDiscountValues;

  @NonNull
  public final TextView tvOrderPromoCode;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvServiceFee;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTimeOrder;

  @NonNull
  public final TextView tvTimeOrderNine;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTransId;

  @NonNull
  public final TextView tvVipDiscount;

  /**
   * Private so instances come only from bind, after every argument has been checked for null. Many
   * parameters share a type, so a reorder here that bind does not follow still compiles but swaps
   * views.
   */
  private FragmentOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aoTitleInstruction, @NonNull RelativeLayout confirmActionBar,
      @NonNull CardView confirmCardPhone, @NonNull TextView deliveredFrom,
      @NonNull View detailsLineEights, @NonNull View detailsLineFifth, @NonNull View detailsLineFirst,
      @NonNull View detailsLineFourth, @NonNull View detailsLineNine, @NonNull View detailsLinePay,
      @NonNull View detailsLineSecond, @NonNull View detailsLineSeven, @NonNull View detailsLineTen,
      @NonNull View detailsLineThird, @NonNull ImageView detailsOrderVisaPay,
      @NonNull TextView detailsOrdersDeliveredTo, @NonNull TextView detailsOrdersPayCardNumber,
      @NonNull TextView detailsOrdersType, @NonNull ImageView icBack,
      @NonNull TextView infoToolBarText, @NonNull RelativeLayout lnOrderPromoCode,
      @NonNull LinearLayout lnTaxes, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeAddress, @NonNull RelativeLayout relativeDeliveredTo,
      @NonNull RelativeLayout relativeDeliveryCharge, @NonNull RelativeLayout relativeDeliveryTip,
      @NonNull RelativeLayout relativeExpected, @NonNull RelativeLayout relativeInstruction,
      @NonNull RelativeLayout relativeServiceFee, @NonNull RelativeLayout relativeVipDiscount,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvAddress1,
      @NonNull TextView tvDeliveryCharge, @NonNull TextView tvDriverTip,
      @NonNull TextView tvExpectedTitle, @NonNull TextView tvInstruction, @NonNull TextView tvName,
      @NonNull RelativeLayout tvOrderDiscount, @NonNull TextView tvOrderDiscountValues,
      @NonNull TextView tvOrderPromoCode, @NonNull TextView tvOrderType,
      @NonNull TextView tvServiceFee, @NonNull TextView tvStatus, @NonNull TextView tvSubTotal,
      @NonNull TextView tvTimeOrder, @NonNull TextView tvTimeOrderNine, @NonNull TextView tvTotal,
      @NonNull TextView tvTransId, @NonNull TextView tvVipDiscount) {
    // The constructor only stores references and does no lookup or check of its own.
    this.rootView = rootView;
    this.aoTitleInstruction = aoTitleInstruction;
    this.confirmActionBar = confirmActionBar;
    this.confirmCardPhone = confirmCardPhone;
    this.deliveredFrom = deliveredFrom;
    this.detailsLineEights = detailsLineEights;
    this.detailsLineFifth = detailsLineFifth;
    this.detailsLineFirst = detailsLineFirst;
    this.detailsLineFourth = detailsLineFourth;
    this.detailsLineNine = detailsLineNine;
    this.detailsLinePay = detailsLinePay;
    this.detailsLineSecond = detailsLineSecond;
    this.detailsLineSeven = detailsLineSeven;
    this.detailsLineTen = detailsLineTen;
    this.detailsLineThird = detailsLineThird;
    this.detailsOrderVisaPay = detailsOrderVisaPay;
    this.detailsOrdersDeliveredTo = detailsOrdersDeliveredTo;
    this.detailsOrdersPayCardNumber = detailsOrdersPayCardNumber;
    this.detailsOrdersType = detailsOrdersType;
    this.icBack = icBack;
    this.infoToolBarText = infoToolBarText;
    this.lnOrderPromoCode = lnOrderPromoCode;
    this.lnTaxes = lnTaxes;
    this.recyclerView = recyclerView;
    this.relativeAddress = relativeAddress;
    this.relativeDeliveredTo = relativeDeliveredTo;
    this.relativeDeliveryCharge = relativeDeliveryCharge;
    this.relativeDeliveryTip = relativeDeliveryTip;
    this.relativeExpected = relativeExpected;
    this.relativeInstruction = relativeInstruction;
    this.relativeServiceFee = relativeServiceFee;
    this.relativeVipDiscount = relativeVipDiscount;
    this.toolBar = toolBar;
    this.tvAddress1 = tvAddress1;
    this.tvDeliveryCharge = tvDeliveryCharge;
    this.tvDriverTip = tvDriverTip;
    this.tvExpectedTitle = tvExpectedTitle;
    this.tvInstruction = tvInstruction;
    this.tvName = tvName;
    this.tvOrderDiscount = tvOrderDiscount;
    this.tvOrderDiscountValues = tvOrderDiscountValues;
    this.tvOrderPromoCode = tvOrderPromoCode;
    this.tvOrderType = tvOrderType;
    this.tvServiceFee = tvServiceFee;
    this.tvStatus = tvStatus;
    this.tvSubTotal = tvSubTotal;
    this.tvTimeOrder = tvTimeOrder;
    this.tvTimeOrderNine = tvTimeOrderNine;
    this.tvTotal = tvTotal;
    this.tvTransId = tvTransId;
    this.tvVipDiscount = tvVipDiscount;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no parent to build params from
    // and the tree is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so inflate returns the layout's own root
    // instead of parent; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_order_detail, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the layout root that bind needs. With
      // attachToParent true, parent must be non-null or this call throws NullPointerException.
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout lacking any id fails at inflation rather than
    // later, when a field is first used.
    return bind(root);
  }

  /**
   * Binds any view tree whose root is a LinearLayout containing all fifty ids, not only one from
   * inflate. Lookups search only the descendants of rootView, so views with the same ids elsewhere
   * in the window are not seen.
   */
  @NonNull
  public static FragmentOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step writes id before its lookup, so whichever break fires leaves id holding exactly
    // the id that failed, which the code after the block reads.
    missingId: {
      // Lookups follow the ids alphabetically and stop at the first absent one: if delivered_from
      // and tv_total are both missing, the message names delivered_from and tv_total is never
      // looked up.
      id = R.id.ao_title_instruction;
      // findChildViewById is generic, so its result is cast to TextView at this assignment; a view
      // with this id but an unrelated class throws ClassCastException here rather than taking the
      // break.
      TextView aoTitleInstruction = ViewBindings.findChildViewById(rootView, id);
      if (aoTitleInstruction == null) {
        break missingId;
      }

      id = R.id.confirm_action_bar;
      RelativeLayout confirmActionBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionBar == null) {
        break missingId;
      }

      id = R.id.confirm_card_phone;
      CardView confirmCardPhone = ViewBindings.findChildViewById(rootView, id);
      if (confirmCardPhone == null) {
        break missingId;
      }

      id = R.id.delivered_from;
      TextView deliveredFrom = ViewBindings.findChildViewById(rootView, id);
      if (deliveredFrom == null) {
        break missingId;
      }

      id = R.id.details_line_eights;
      // Because the local is typed View, this lookup and the other detailsLine lookups check only
      // that the id is present, never the view's class.
      View detailsLineEights = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineEights == null) {
        break missingId;
      }

      id = R.id.details_line_fifth;
      View detailsLineFifth = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineFifth == null) {
        break missingId;
      }

      id = R.id.details_line_first;
      View detailsLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineFirst == null) {
        break missingId;
      }

      id = R.id.details_line_fourth;
      View detailsLineFourth = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineFourth == null) {
        break missingId;
      }

      id = R.id.details_line_nine;
      View detailsLineNine = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineNine == null) {
        break missingId;
      }

      id = R.id.details_line_pay;
      View detailsLinePay = ViewBindings.findChildViewById(rootView, id);
      if (detailsLinePay == null) {
        break missingId;
      }

      id = R.id.details_line_second;
      View detailsLineSecond = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineSecond == null) {
        break missingId;
      }

      id = R.id.details_line_seven;
      View detailsLineSeven = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineSeven == null) {
        break missingId;
      }

      id = R.id.details_line_ten;
      View detailsLineTen = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineTen == null) {
        break missingId;
      }

      id = R.id.details_line_third;
      View detailsLineThird = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineThird == null) {
        break missingId;
      }

      id = R.id.details_order_visa_pay;
      ImageView detailsOrderVisaPay = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrderVisaPay == null) {
        break missingId;
      }

      id = R.id.details_orders_delivered_to;
      TextView detailsOrdersDeliveredTo = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrdersDeliveredTo == null) {
        break missingId;
      }

      id = R.id.details_orders_pay_card_number;
      TextView detailsOrdersPayCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrdersPayCardNumber == null) {
        break missingId;
      }

      id = R.id.details_orders_type;
      TextView detailsOrdersType = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrdersType == null) {
        break missingId;
      }

      // ic_back is also looked up by the marketing preferences binding. R.id holds one constant
      // per name and the search is scoped to rootView, so the two layouts do not interfere.
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.info_tool_bar_text;
      TextView infoToolBarText = ViewBindings.findChildViewById(rootView, id);
      if (infoToolBarText == null) {
        break missingId;
      }

      id = R.id.ln_order_promo_code;
      RelativeLayout lnOrderPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (lnOrderPromoCode == null) {
        break missingId;
      }

      id = R.id.ln_taxes;
      LinearLayout lnTaxes = ViewBindings.findChildViewById(rootView, id);
      if (lnTaxes == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Only the RecyclerView itself is located; its items play no part in this lookup.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_address;
      RelativeLayout relativeAddress = ViewBindings.findChildViewById(rootView, id);
      if (relativeAddress == null) {
        break missingId;
      }

      id = R.id.relative_delivered_to;
      RelativeLayout relativeDeliveredTo = ViewBindings.findChildViewById(rootView, id);
      if (relativeDeliveredTo == null) {
        break missingId;
      }

      id = R.id.relative_delivery_charge;
      RelativeLayout relativeDeliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (relativeDeliveryCharge == null) {
        break missingId;
      }

      id = R.id.relative_delivery_tip;
      RelativeLayout relativeDeliveryTip = ViewBindings.findChildViewById(rootView, id);
      if (relativeDeliveryTip == null) {
        break missingId;
      }

      id = R.id.relative_expected;
      RelativeLayout relativeExpected = ViewBindings.findChildViewById(rootView, id);
      if (relativeExpected == null) {
        break missingId;
      }

      id = R.id.relative_instruction;
      RelativeLayout relativeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (relativeInstruction == null) {
        break missingId;
      }

      id = R.id.relative_service_fee;
      RelativeLayout relativeServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (relativeServiceFee == null) {
        break missingId;
      }

      id = R.id.relative_vip_discount;
      RelativeLayout relativeVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (relativeVipDiscount == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_address1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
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

      id = R.id.tv_expected_title;
      TextView tvExpectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedTitle == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_discount;
      // Expects a RelativeLayout under tv_order_discount; a TextView there would fail the cast at
      // this assignment.
      RelativeLayout tvOrderDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDiscount == null) {
        break missingId;
      }

      id = R.id.tv_order_discount_values;
      TextView tvOrderDiscountValues = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDiscountValues == null) {
        break missingId;
      }

      id = R.id.tv_order_promo_code;
      TextView tvOrderPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_service_fee;
      TextView tvServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceFee == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sub_total;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_time_order;
      // tv_time_order sorts before tv_time_order_nine, so when both are absent the message names
      // tv_time_order.
      TextView tvTimeOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOrder == null) {
        break missingId;
      }

      id = R.id.tv_time_order_nine;
      TextView tvTimeOrderNine = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOrderNine == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_trans_id;
      TextView tvTransId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransId == null) {
        break missingId;
      }

      id = R.id.tv_vip_discount;
      TextView tvVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDiscount == null) {
        break missingId;
      }

      // Reached only after all fifty lookups succeed. Casting rootView to LinearLayout still
      // throws ClassCastException if the tree's root is another class, even when every id was
      // found.
      return new FragmentOrderDetailBinding((LinearLayout) rootView, aoTitleInstruction,
          confirmActionBar, confirmCardPhone, deliveredFrom, detailsLineEights, detailsLineFifth,
          detailsLineFirst, detailsLineFourth, detailsLineNine, detailsLinePay, detailsLineSecond,
          detailsLineSeven, detailsLineTen, detailsLineThird, detailsOrderVisaPay,
          detailsOrdersDeliveredTo, detailsOrdersPayCardNumber, detailsOrdersType, icBack,
          infoToolBarText, lnOrderPromoCode, lnTaxes, recyclerView, relativeAddress,
          relativeDeliveredTo, relativeDeliveryCharge, relativeDeliveryTip, relativeExpected,
          relativeInstruction, relativeServiceFee, relativeVipDiscount, toolBar, tvAddress1,
          tvDeliveryCharge, tvDriverTip, tvExpectedTitle, tvInstruction, tvName, tvOrderDiscount,
          tvOrderDiscountValues, tvOrderPromoCode, tvOrderType, tvServiceFee, tvStatus, tvSubTotal,
          tvTimeOrder, tvTimeOrderNine, tvTotal, tvTransId, tvVipDiscount);
    }
    // Runs only after a break leaves the labeled block, and turns the int id into its full
    // resource name (package, type and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a complete holder or no holder at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
