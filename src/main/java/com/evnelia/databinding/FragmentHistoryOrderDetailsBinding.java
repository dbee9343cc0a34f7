/*
 * Turns the order-history-details layout into one object with a typed field for each required
 * view. Both inflate methods inflate the layout resource without attaching it, add it to the
 * parent only when asked, and then pass the root to bind. bind looks up every required child ID in
 * a fixed sequence. If all are found it hands the views to the private constructor; if one is
 * missing it stops and throws an exception naming the first ID it could not find. The only state
 * is the set of final view references, assigned once at construction, so callers obtain instances
 * only through inflate or bind.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evnelia.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing the layout's concrete
 * field set.
 */
public final class FragmentHistoryOrderDetailsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed root to that type. A layout whose root
   * is another view type therefore fails with a ClassCastException at that cast, not with the
   * missing-ID error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout acContainerView;

  @NonNull
  public final LinearLayout btnContactSupport;

  @NonNull
  public final CardView btnReview;

  @NonNull
  public final CardView cardAddress;

  @NonNull
  public final RelativeLayout confirmActionLayout;

  @NonNull
  public final TextView confirmArrival;

  @NonNull
  public final CardView confirmCardPhone;

  @NonNull
  public final ImageView confirmCourierAvatar;

  @NonNull
  public final TextView confirmCourierDriver;

  @NonNull
  public final CardView confirmOrderDetails;

  @NonNull
  public final LinearLayout confirmProgress;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView imageStatus;

  /**
   * RoundedImageView comes from the com.makeramen library, so any code touching this field depends
   * on that library being on the classpath.
   */
  @NonNull
  public final RoundedImageView imgPicture;

  @NonNull
  public final TextView infoToolBarText;

  @NonNull
  public final LinearLayout lnAccepted;

  @NonNull
  public final LinearLayout lnContainerParent;

  @NonNull
  public final LinearLayout lnPending;

  @NonNull
  public final LinearLayout lnReadyToPickup;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * progress1, progress2 and progress3 are typed as plain View, so only the base View API
   * (visibility, background and so on) is available without a cast.
   */
  @NonNull
  public final View progress1;

  @NonNull
  public final View progress2;

  @NonNull
  public final View progress3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvCanceled;

  @NonNull
  public final TextView tvDeliveryAddress;

  @NonNull
  public final TextView tvHourOrder;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvTransId;

  @NonNull
  public final RelativeLayout viewMap;

  /**
   * Takes the root plus 40 child views in the same order as the fields and stores them without
   * checks, relying on bind to have rejected every null first. Many adjacent parameters share a
   * type (TextView, ImageView, CardView, LinearLayout), so swapping two of them at the call site
   * in bind would still compile and silently cross-wire the fields.
   */
  private FragmentHistoryOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout acContainerView, @NonNull LinearLayout btnContactSupport,
      @NonNull CardView btnReview, @NonNull CardView cardAddress,
      @NonNull RelativeLayout confirmActionLayout, @NonNull TextView confirmArrival,
      @NonNull CardView confirmCardPhone, @NonNull ImageView confirmCourierAvatar,
      @NonNull TextView confirmCourierDriver, @NonNull CardView confirmOrderDetails,
      @NonNull LinearLayout confirmProgress, @NonNull ImageView icBack, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView imageStatus, @NonNull RoundedImageView imgPicture,
      @NonNull TextView infoToolBarText, @NonNull LinearLayout lnAccepted,
      @NonNull LinearLayout lnContainerParent, @NonNull LinearLayout lnPending,
      @NonNull LinearLayout lnReadyToPickup, @NonNull NestedScrollView nestedScroll,
      @NonNull View progress1, @NonNull View progress2, @NonNull View progress3,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolBar,
      @NonNull TextView tvAddress1, @NonNull TextView tvCanceled, @NonNull TextView tvDeliveryAddress,
      @NonNull TextView tvHourOrder, @NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull TextView tvTo, @NonNull TextView tvTransId, @NonNull RelativeLayout viewMap) {
    this.rootView = rootView;
    this.acContainerView = acContainerView;
    this.btnContactSupport = btnContactSupport;
    this.btnReview = btnReview;
    this.cardAddress = cardAddress;
    this.confirmActionLayout = confirmActionLayout;
    this.confirmArrival = confirmArrival;
    this.confirmCardPhone = confirmCardPhone;
    this.confirmCourierAvatar = confirmCourierAvatar;
    this.confirmCourierDriver = confirmCourierDriver;
    this.confirmOrderDetails = confirmOrderDetails;
    this.confirmProgress = confirmProgress;
    this.icBack = icBack;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.imageStatus = imageStatus;
    this.imgPicture = imgPicture;
    this.infoToolBarText = infoToolBarText;
    this.lnAccepted = lnAccepted;
    this.lnContainerParent = lnContainerParent;
    this.lnPending = lnPending;
    this.lnReadyToPickup = lnReadyToPickup;
    this.nestedScroll = nestedScroll;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
    this.tvAddress1 = tvAddress1;
    this.tvCanceled = tvCanceled;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvHourOrder = tvHourOrder;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTo = tvTo;
    this.tvTransId = tvTransId;
    this.viewMap = viewMap;
  }

  /**
   * Returns the same view object that was passed to bind, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false means no parent layout params are applied. The returned view
   * is detached and must be placed in a hierarchy by the caller.
   */
  @NonNull
  public static FragmentHistoryOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. The parent is also used by the inflater to generate layout params for the root.
   */
  @NonNull
  public static FragmentHistoryOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent, not the
    // inflated root, when it attaches. bind would then receive the wrong view, so attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_history_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view surfaces from this call as the exception bind throws, after the
    // root may already have been added to the parent.
    return bind(root);
  }

  /**
   * Looks up 40 IDs one after another inside rootView and returns a populated binding only if
   * every lookup finds a view. Example: if tv_canceled is absent, the lookups before it all
   * succeed, id is left equal to R.id.tv_canceled, control breaks out of the block, and the
   * exception message ends with that ID's resource name.
   */
  @NonNull
  public static FragmentHistoryOrderDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives the break and
    // identifies which lookup failed.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below.
    // Normal completion of the block always returns.
    missingId: {
      id = R.id.ac_container_view;
      // findChildViewById returns null when no view under rootView carries the ID. The generic
      // result is cast to the declared type at assignment, so a view with the right ID but the
      // wrong class throws ClassCastException here rather than reaching the missing-ID path.
      FrameLayout acContainerView = ViewBindings.findChildViewById(rootView, id);
      if (acContainerView == null) {
        break missingId;
      }

      id = R.id.btn_contact_support;
      LinearLayout btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btn_review;
      CardView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.card_address;
      CardView cardAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardAddress == null) {
        break missingId;
      }

      id = R.id.confirm_action_layout;
      RelativeLayout confirmActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionLayout == null) {
        break missingId;
      }

      id = R.id.confirm_arrival;
      TextView confirmArrival = ViewBindings.findChildViewById(rootView, id);
      if (confirmArrival == null) {
        break missingId;
      }

      id = R.id.confirm_card_phone;
      CardView confirmCardPhone = ViewBindings.findChildViewById(rootView, id);
      if (confirmCardPhone == null) {
        break missingId;
      }

      id = R.id.confirm_courier_avatar;
      ImageView confirmCourierAvatar = ViewBindings.findChildViewById(rootView, id);
      if (confirmCourierAvatar == null) {
        break missingId;
      }

      id = R.id.confirm_courier_driver;
      TextView confirmCourierDriver = ViewBindings.findChildViewById(rootView, id);
      if (confirmCourierDriver == null) {
        break missingId;
      }

      id = R.id.confirm_order_details;
      CardView confirmOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderDetails == null) {
        break missingId;
      }

      id = R.id.confirm_progress;
      LinearLayout confirmProgress = ViewBindings.findChildViewById(rootView, id);
      if (confirmProgress == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image_status;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.img_picture;
      RoundedImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.info_tool_bar_text;
      TextView infoToolBarText = ViewBindings.findChildViewById(rootView, id);
      if (infoToolBarText == null) {
        break missingId;
      }

      id = R.id.ln_accepted;
      LinearLayout lnAccepted = ViewBindings.findChildViewById(rootView, id);
      if (lnAccepted == null) {
        break missingId;
      }

      id = R.id.ln_container_parent;
      LinearLayout lnContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (lnContainerParent == null) {
        break missingId;
      }

      id = R.id.ln_pending;
      LinearLayout lnPending = ViewBindings.findChildViewById(rootView, id);
      if (lnPending == null) {
        break missingId;
      }

      id = R.id.ln_ready_to_pickup;
      LinearLayout lnReadyToPickup = ViewBindings.findChildViewById(rootView, id);
      if (lnReadyToPickup == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.progress1;
      View progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      View progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      View progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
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

      id = R.id.tv_canceled;
      TextView tvCanceled = ViewBindings.findChildViewById(rootView, id);
      if (tvCanceled == null) {
        break missingId;
      }

      id = R.id.tv_delivery_address;
      TextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tv_hour_order;
      TextView tvHourOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvHourOrder == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_trans_id;
      TextView tvTransId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransId == null) {
        break missingId;
      }

      id = R.id.view_map;
      RelativeLayout viewMap = ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all lookups succeed, so a missing child is
      // reported before any root-type mismatch. The argument order must stay in step with the
      // constructor's parameter order.
      return new FragmentHistoryOrderDetailsBinding((RelativeLayout) rootView, acContainerView,
          btnContactSupport, btnReview, cardAddress, confirmActionLayout, confirmArrival,
          confirmCardPhone, confirmCourierAvatar, confirmCourierDriver, confirmOrderDetails,
          confirmProgress, icBack, image1, image2, image3, image4, imageStatus, imgPicture,
          infoToolBarText, lnAccepted, lnContainerParent, lnPending, lnReadyToPickup, nestedScroll,
          progress1, progress2, progress3, progressBar, recyclerView, swipeRefreshLayout, toolBar,
          tvAddress1, tvCanceled, tvDeliveryAddress, tvHourOrder, tvName, tvStatus, tvTo, tvTransId,
          viewMap);
    }
    // Converts the numeric ID into its full resource name (package:type/entry form) so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource exception, so code wanting to handle an incomplete
    // layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
