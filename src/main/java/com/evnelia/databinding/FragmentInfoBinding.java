/*
 * Binds the views of the fragment_info layout to typed final fields so callers reach them without
 * repeated lookups. The static inflate overloads build the view tree from R.layout.fragment_info
 * and pass its root to bind. bind looks up every required child by id and hands them all to the
 * private constructor. getRoot then returns the LinearLayout root for the caller to display. bind
 * is the only way an instance is made, and it either returns a fully populated binding or throws,
 * so no field is null once an object exists.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Implements ViewBinding, whose contract is getRoot. Every public field is final and assigned once
 * in the constructor, so a binding keeps pointing at the same view objects for its whole life,
 * even if the tree is later changed.
 */
public final class FragmentInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardZone;

  @NonNull
  public final LinearLayout containerDelivery;

  @NonNull
  public final CoordinatorLayout infoCoordinator;

  @NonNull
  public final TextView infoDeliveryZones;

  @NonNull
  public final NestedScrollView infoNestedScroll;

  @NonNull
  public final TextView infoRadius;

  /**
   * line1 through line6 are typed as plain View, so the layout may use any widget class under
   * these ids, and bind applies no narrower cast to them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final LinearLayout lnDeliveryZones;

  @NonNull
  public final CardView lnDeliveryZonesContainer;

  @NonNull
  public final LinearLayout lnPaymentType;

  @NonNull
  public final LinearLayout lnPaymentTypes;

  @NonNull
  public final LinearLayout lnRateTotal;

  /**
   * This is separate from infoNestedScroll: the two are found under separate ids,
   * info_nested_scroll and nested_scroll, and bind fails if either is absent.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final CardView reviewInfoCard;

  /**
   * This is bound from review_info_tab_layout and typed CardView, so the view carrying that id
   * must be a CardView or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CardView reviewInfoTabLayout;

  @NonNull
  public final TextView reviewOpeningHours;

  @NonNull
  public final RatingBar reviewsRatingBar;

  @NonNull
  public final RecyclerView rvDeliveryZone;

  @NonNull
  public final TextView tvAddressLine;

  @NonNull
  public final TextView tvCatering;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvCountStar;

  @NonNull
  public final TextView tvCurbSide;

  /**
   * tvDay1 to tvDay7 and tvTime1 to tvTime7 are two parallel sets of seven TextViews, each with
   * its own id. bind looks up all the day views before any of the time views.
   */
  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvDay6;

  @NonNull
  public final TextView tvDay7;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryZones;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime4;

  @NonNull
  public final TextView tvTime5;

  @NonNull
  public final TextView tvTime6;

  @NonNull
  public final TextView tvTime7;

  @NonNull
  public final TextView tvTitle;

  private FragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull CardView cardZone,
      @NonNull LinearLayout containerDelivery, @NonNull CoordinatorLayout infoCoordinator,
      @NonNull TextView infoDeliveryZones, @NonNull NestedScrollView infoNestedScroll,
      @NonNull TextView infoRadius, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View line6,
      @NonNull LinearLayout lnDeliveryZones, @NonNull CardView lnDeliveryZonesContainer,
      @NonNull LinearLayout lnPaymentType, @NonNull LinearLayout lnPaymentTypes,
      @NonNull LinearLayout lnRateTotal, @NonNull NestedScrollView nestedScroll,
      @NonNull CardView reviewInfoCard, @NonNull CardView reviewInfoTabLayout,
      @NonNull TextView reviewOpeningHours, @NonNull RatingBar reviewsRatingBar,
      @NonNull RecyclerView rvDeliveryZone, @NonNull TextView tvAddressLine,
      @NonNull TextView tvCatering, @NonNull TextView tvCollection, @NonNull TextView tvCountStar,
      @NonNull TextView tvCurbSide, @NonNull TextView tvDay1, @NonNull TextView tvDay2,
      @NonNull TextView tvDay3, @NonNull TextView tvDay4, @NonNull TextView tvDay5,
      @NonNull TextView tvDay6, @NonNull TextView tvDay7, @NonNull TextView tvDelivery,
      @NonNull TextView tvDeliveryZones, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvTime3,
      @NonNull TextView tvTime4, @NonNull TextView tvTime5, @NonNull TextView tvTime6,
      @NonNull TextView tvTime7, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardZone = cardZone;
    this.containerDelivery = containerDelivery;
    this.infoCoordinator = infoCoordinator;
    this.infoDeliveryZones = infoDeliveryZones;
    this.infoNestedScroll = infoNestedScroll;
    this.infoRadius = infoRadius;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.lnDeliveryZones = lnDeliveryZones;
    this.lnDeliveryZonesContainer = lnDeliveryZonesContainer;
    this.lnPaymentType = lnPaymentType;
    this.lnPaymentTypes = lnPaymentTypes;
    this.lnRateTotal = lnRateTotal;
    this.nestedScroll = nestedScroll;
    this.reviewInfoCard = reviewInfoCard;
    this.reviewInfoTabLayout = reviewInfoTabLayout;
    this.reviewOpeningHours = reviewOpeningHours;
    this.reviewsRatingBar = reviewsRatingBar;
    this.rvDeliveryZone = rvDeliveryZone;
    this.tvAddressLine = tvAddressLine;
    this.tvCatering = tvCatering;
    this.tvCollection = tvCollection;
    this.tvCountStar = tvCountStar;
    this.tvCurbSide = tvCurbSide;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDay6 = tvDay6;
    this.tvDay7 = tvDay7;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryZones = tvDeliveryZones;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvTime5 = tvTime5;
    this.tvTime6 = tvTime6;
    this.tvTime7 = tvTime7;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object bind received, cast to LinearLayout; every call returns that
    // one instance.
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the layout is inflated detached, gets no layout params from
    // a container, and must be added to one by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attachToParent is true, lets the inflater use parent to build
    // the root's layout params while leaving attachment to the explicit addView below. The
    // returned view is then the layout's own top view rather than parent, which is what bind needs
    // to cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    // When attaching, parent must be non-null; addView places root after parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Takes a view inflated from fragment_info, or any tree with the same ids, whose root is a
   * LinearLayout, since the constructor call casts it. Each lookup goes through
   * ViewBindings.findChildViewById, which searches the descendants of rootView and not rootView
   * itself.
   */
  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in 'id'.
    int id;
    // The labeled block lets any null check jump straight to the error path below with a single
    // break, skipping the remaining lookups. Reaching the return inside the block means all 47
    // child views were found.
    missingId: {
      // Lookups run in the same order as the fields, so the first missing id in this order is the
      // one reported. For example, if card_zone exists but container_delivery does not, id still
      // holds R.id.container_delivery when the break fires.
      id = R.id.card_zone;
      CardView cardZone = ViewBindings.findChildViewById(rootView, id);
      if (cardZone == null) {
        break missingId;
      }

      id = R.id.container_delivery;
      LinearLayout containerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (containerDelivery == null) {
        break missingId;
      }

      id = R.id.info_coordinator;
      CoordinatorLayout infoCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (infoCoordinator == null) {
        break missingId;
      }

      id = R.id.info_delivery_zones;
      TextView infoDeliveryZones = ViewBindings.findChildViewById(rootView, id);
      if (infoDeliveryZones == null) {
        break missingId;
      }

      id = R.id.info_nested_scroll;
      NestedScrollView infoNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoNestedScroll == null) {
        break missingId;
      }

      id = R.id.info_radius;
      TextView infoRadius = ViewBindings.findChildViewById(rootView, id);
      if (infoRadius == null) {
        break missingId;
      }

      id = R.id.line1;
      // Because the local is typed View, any widget under this id is accepted; only its presence
      // is checked.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.ln_delivery_zones;
      LinearLayout lnDeliveryZones = ViewBindings.findChildViewById(rootView, id);
      if (lnDeliveryZones == null) {
        break missingId;
      }

      id = R.id.ln_delivery_zones_container;
      CardView lnDeliveryZonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnDeliveryZonesContainer == null) {
        break missingId;
      }

      id = R.id.ln_payment_type;
      LinearLayout lnPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (lnPaymentType == null) {
        break missingId;
      }

      id = R.id.ln_payment_types;
      LinearLayout lnPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (lnPaymentTypes == null) {
        break missingId;
      }

      // This id is spelled lnRateTotal in the layout, unlike the snake_case ids around it, so
      // renaming it there means renaming the R.id reference here too.
      id = R.id.lnRateTotal;
      LinearLayout lnRateTotal = ViewBindings.findChildViewById(rootView, id);
      if (lnRateTotal == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.review_info_card;
      CardView reviewInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfoCard == null) {
        break missingId;
      }

      id = R.id.review_info_tab_layout;
      CardView reviewInfoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfoTabLayout == null) {
        break missingId;
      }

      id = R.id.review_opening_hours;
      TextView reviewOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (reviewOpeningHours == null) {
        break missingId;
      }

      id = R.id.reviews_rating_bar;
      RatingBar reviewsRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewsRatingBar == null) {
        break missingId;
      }

      id = R.id.rv_delivery_zone;
      RecyclerView rvDeliveryZone = ViewBindings.findChildViewById(rootView, id);
      if (rvDeliveryZone == null) {
        break missingId;
      }

      id = R.id.tv_address_line;
      TextView tvAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLine == null) {
        break missingId;
      }

      id = R.id.tv_catering;
      TextView tvCatering = ViewBindings.findChildViewById(rootView, id);
      if (tvCatering == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_count_star;
      TextView tvCountStar = ViewBindings.findChildViewById(rootView, id);
      if (tvCountStar == null) {
        break missingId;
      }

      id = R.id.tv_curb_side;
      TextView tvCurbSide = ViewBindings.findChildViewById(rootView, id);
      if (tvCurbSide == null) {
        break missingId;
      }

      // The seven day views are checked in numeric order, so if several are missing, the
      // lowest-numbered one is named in the exception.
      id = R.id.tv_day1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day3;
      TextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tv_day4;
      TextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tv_day5;
      TextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tv_day6;
      TextView tvDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay6 == null) {
        break missingId;
      }

      id = R.id.tv_day7;
      TextView tvDay7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7 == null) {
        break missingId;
      }

      id = R.id.tv_delivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tv_delivery_zones;
      TextView tvDeliveryZones = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryZones == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The time views follow the same rule, with tvTime1 reported first when several are absent.
      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_time4;
      TextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4 == null) {
        break missingId;
      }

      id = R.id.tv_time5;
      TextView tvTime5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime5 == null) {
        break missingId;
      }

      id = R.id.tv_time6;
      TextView tvTime6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime6 == null) {
        break missingId;
      }

      id = R.id.tv_time7;
      TextView tvTime7 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime7 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups succeed, so a
      // root of another type fails with ClassCastException rather than with the missing-view
      // error.
      return new FragmentInfoBinding((LinearLayout) rootView, cardZone, containerDelivery,
          infoCoordinator, infoDeliveryZones, infoNestedScroll, infoRadius, line1, line2, line3,
          line4, line5, line6, lnDeliveryZones, lnDeliveryZonesContainer, lnPaymentType,
          lnPaymentTypes, lnRateTotal, nestedScroll, reviewInfoCard, reviewInfoTabLayout,
          reviewOpeningHours, reviewsRatingBar, rvDeliveryZone, tvAddressLine, tvCatering,
          tvCollection, tvCountStar, tvCurbSide, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6,
          tvDay7, tvDelivery, tvDeliveryZones, tvName, tvPhone, tvTime1, tvTime2, tvTime3, tvTime4,
          tvTime5, tvTime6, tvTime7, tvTitle);
    }
    // This is reached only through a break, with id set to the lookup that returned null.
    // getResourceName turns that id into a readable package:type/entry name, and it throws
    // Resources.NotFoundException instead if the id is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to catch a missing-view
    // problem must catch that type; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
