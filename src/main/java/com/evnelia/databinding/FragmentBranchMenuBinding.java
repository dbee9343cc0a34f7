/*
 * Holds typed references to the views of the fragment_branch_menu layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and passes them all to the
 * private constructor. If any lookup comes back null, bind throws a NullPointerException naming
 * that id's resource instead of returning a partial object. After construction the references
 * never change, and getRoot gives back the RelativeLayout at the top of the layout.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.evnelia.R;

import ru.nikartm.support.ImageBadgeView;

/**
 * Every public field is final and non-null once an instance exists. The only way to build one is
 * through bind, which refuses to construct it while any of its 39 lookups is missing.
 */
public final class FragmentBranchMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type from
   * View to RelativeLayout; bind secures that type by casting the root it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout adAppBar;

  @NonNull
  public final TextView adDetailTvCountDistance;

  @NonNull
  public final TextView adItemTvAround;

  @NonNull
  public final TextView adItemTvPrice;

  @NonNull
  public final RelativeLayout adRelativeCollapsing;

  @NonNull
  public final RelativeLayout adRelativeDetailInfo;

  @NonNull
  public final RelativeLayout adRelativeMenu;

  @NonNull
  public final ImageBadgeView ibvBasket;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivOrderType;

  @NonNull
  public final RelativeLayout layoutBasket;

  @NonNull
  public final LinearLayout layoutDeliveryTime;

  @NonNull
  public final RelativeLayout layoutOrderTypes;

  @NonNull
  public final RelativeLayout layoutReviews;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final RelativeLayout lnMenus;

  @NonNull
  public final TextView menuDescriptionTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollViewTabs;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatSpinner spinMenu;

  @NonNull
  public final AppCompatSpinner spinnerPopup;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvBasket;

  @NonNull
  public final TextView tvCountReviews;

  @NonNull
  public final TextView tvCuisine;

  @NonNull
  public final TextView tvDeliveryInfo;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind. It stores its arguments as given with no checks of
   * its own, so the non-null promise on each field rests entirely on bind having checked every
   * lookup first.
   */
  private FragmentBranchMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout adAppBar, @NonNull TextView adDetailTvCountDistance,
      @NonNull TextView adItemTvAround, @NonNull TextView adItemTvPrice,
      @NonNull RelativeLayout adRelativeCollapsing, @NonNull RelativeLayout adRelativeDetailInfo,
      @NonNull RelativeLayout adRelativeMenu, @NonNull ImageBadgeView ibvBasket,
      @NonNull ImageView imgPicture, @NonNull ImageView ivArrowDown, @NonNull ImageView ivBack,
      @NonNull ImageView ivInfo, @NonNull ImageView ivOrderType, @NonNull RelativeLayout layoutBasket,
      @NonNull LinearLayout layoutDeliveryTime, @NonNull RelativeLayout layoutOrderTypes,
      @NonNull RelativeLayout layoutReviews, @NonNull LinearProgressIndicator linearProgress,
      @NonNull RelativeLayout lnMenus, @NonNull TextView menuDescriptionTv,
      @NonNull ProgressBar progressBar, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView scrollViewTabs,
      @NonNull SearchView searchView, @NonNull AppCompatSpinner spinMenu,
      @NonNull AppCompatSpinner spinnerPopup, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvBasket,
      @NonNull TextView tvCountReviews, @NonNull TextView tvCuisine,
      @NonNull TextView tvDeliveryInfo, @NonNull TextView tvDeliveryTime, @NonNull TextView tvMenu,
      @NonNull TextView tvName, @NonNull TextView tvOrderType, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adAppBar = adAppBar;
    this.adDetailTvCountDistance = adDetailTvCountDistance;
    this.adItemTvAround = adItemTvAround;
    this.adItemTvPrice = adItemTvPrice;
    this.adRelativeCollapsing = adRelativeCollapsing;
    this.adRelativeDetailInfo = adRelativeDetailInfo;
    this.adRelativeMenu = adRelativeMenu;
    this.ibvBasket = ibvBasket;
    this.imgPicture = imgPicture;
    this.ivArrowDown = ivArrowDown;
    this.ivBack = ivBack;
    this.ivInfo = ivInfo;
    this.ivOrderType = ivOrderType;
    this.layoutBasket = layoutBasket;
    this.layoutDeliveryTime = layoutDeliveryTime;
    this.layoutOrderTypes = layoutOrderTypes;
    this.layoutReviews = layoutReviews;
    this.linearProgress = linearProgress;
    this.lnMenus = lnMenus;
    this.menuDescriptionTv = menuDescriptionTv;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.scrollViewTabs = scrollViewTabs;
    this.searchView = searchView;
    this.spinMenu = spinMenu;
    this.spinnerPopup = spinnerPopup;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvBasket = tvBasket;
    this.tvCountReviews = tvCountReviews;
    this.tvCuisine = tvCuisine;
    this.tvDeliveryInfo = tvDeliveryInfo;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvMenu = tvMenu;
    this.tvName = tvName;
    this.tvOrderType = tvOrderType;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root object on every call: the view that inflate produced and bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. With a null parent
   * the inflater has no container to build layout parameters from, so layout attributes on the
   * root element are not turned into LayoutParams; use the other overload when those matter.
   */
  @NonNull
  public static FragmentBranchMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With true the
    // inflater would return the parent instead of the new root, and bind needs the layout's own
    // root to search its children and cast it to RelativeLayout. Passing the parent still lets the
    // inflater build matching layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_branch_menu, parent, false);
    // Attaching happens by hand afterwards, which gives the same tree as inflating attached while
    // keeping the layout root in hand. A true flag with a null parent reaches addView on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, the root is already inside the parent by the
    // time a failed lookup throws.
    return bind(root);
  }

  /**
   * Usable on its own for a view tree built elsewhere, as long as its root is a RelativeLayout
   * that contains every required child. Lookups run in declaration order and stop at the first
   * miss, so only one id is reported: if only tv_status and tv_title were absent, the first 37
   * lookups succeed and the message names tv_status.
   */
  @NonNull
  public static FragmentBranchMenuBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // The labelled block gives every failed check one shared exit. A break skips the return at the
    // end of the block and lands on the code that builds the error message, with id still holding
    // the id that was just tried. Leaving the block any other way than through the return requires
    // a break.
    missingId: {
      id = R.id.ad_app_bar;
      // findChildViewById searches beneath the root rather than matching the root itself. The
      // result is cast to the declared type on assignment, so a view that exists with this id but
      // has a different class throws ClassCastException here rather than taking the missing-view
      // exit.
      AppBarLayout adAppBar = ViewBindings.findChildViewById(rootView, id);
      if (adAppBar == null) {
        break missingId;
      }

      id = R.id.ad_detail_tv_count_distance;
      TextView adDetailTvCountDistance = ViewBindings.findChildViewById(rootView, id);
      if (adDetailTvCountDistance == null) {
        break missingId;
      }

      id = R.id.ad_item_tv_around;
      TextView adItemTvAround = ViewBindings.findChildViewById(rootView, id);
      if (adItemTvAround == null) {
        break missingId;
      }

      id = R.id.ad_item_tv_price;
      TextView adItemTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (adItemTvPrice == null) {
        break missingId;
      }

      id = R.id.ad_relative_collapsing;
      RelativeLayout adRelativeCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (adRelativeCollapsing == null) {
        break missingId;
      }

      id = R.id.ad_relative_detail_info;
      RelativeLayout adRelativeDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (adRelativeDetailInfo == null) {
        break missingId;
      }

      id = R.id.ad_relative_menu;
      RelativeLayout adRelativeMenu = ViewBindings.findChildViewById(rootView, id);
      if (adRelativeMenu == null) {
        break missingId;
      }

      id = R.id.ibv_basket;
      ImageBadgeView ibvBasket = ViewBindings.findChildViewById(rootView, id);
      if (ibvBasket == null) {
        break missingId;
      }

      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_order_type;
      ImageView ivOrderType = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderType == null) {
        break missingId;
      }

      id = R.id.layout_basket;
      RelativeLayout layoutBasket = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasket == null) {
        break missingId;
      }

      id = R.id.layout_delivery_time;
      LinearLayout layoutDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryTime == null) {
        break missingId;
      }

      id = R.id.layout_order_types;
      RelativeLayout layoutOrderTypes = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTypes == null) {
        break missingId;
      }

      id = R.id.layout_reviews;
      RelativeLayout layoutReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviews == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.ln_menus;
      RelativeLayout lnMenus = ViewBindings.findChildViewById(rootView, id);
      if (lnMenus == null) {
        break missingId;
      }

      id = R.id.menu_description_tv;
      TextView menuDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (menuDescriptionTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view_tabs;
      HorizontalScrollView scrollViewTabs = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTabs == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spin_menu;
      AppCompatSpinner spinMenu = ViewBindings.findChildViewById(rootView, id);
      if (spinMenu == null) {
        break missingId;
      }

      id = R.id.spinner_popup;
      AppCompatSpinner spinnerPopup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPopup == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_basket;
      TextView tvBasket = ViewBindings.findChildViewById(rootView, id);
      if (tvBasket == null) {
        break missingId;
      }

      id = R.id.tv_count_reviews;
      TextView tvCountReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvCountReviews == null) {
        break missingId;
      }

      id = R.id.tv_cuisine;
      TextView tvCuisine = ViewBindings.findChildViewById(rootView, id);
      if (tvCuisine == null) {
        break missingId;
      }

      id = R.id.tv_delivery_info;
      TextView tvDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 39 lookups returned non-null. The root's class is not checked before
      // this cast, so a root of another class passes every lookup and then fails here with
      // ClassCastException.
      return new FragmentBranchMenuBinding((RelativeLayout) rootView, adAppBar,
          adDetailTvCountDistance, adItemTvAround, adItemTvPrice, adRelativeCollapsing,
          adRelativeDetailInfo, adRelativeMenu, ibvBasket, imgPicture, ivArrowDown, ivBack, ivInfo,
          ivOrderType, layoutBasket, layoutDeliveryTime, layoutOrderTypes, layoutReviews,
          linearProgress, lnMenus, menuDescriptionTv, progressBar, ratingBar, recyclerView,
          scrollViewTabs, searchView, spinMenu, spinnerPopup, tabLayout, toolBar, tvBasket,
          tvCountReviews, tvCuisine, tvDeliveryInfo, tvDeliveryTime, tvMenu, tvName, tvOrderType,
          tvStatus, tvTitle);
    }
    // Runs only after a break, so id names a view that was absent. getResourceName turns the
    // numeric id into its package:type/entry resource name, which makes the message readable
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, never a null return, which is what lets bind and both
    // inflate overloads promise a non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
