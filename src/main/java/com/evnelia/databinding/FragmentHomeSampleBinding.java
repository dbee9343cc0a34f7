/*
 * Gives typed access to the views of the fragment_home_sample layout. inflate builds the view tree
 * from that layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each required child by its ID, one after another in a fixed order. It then either hands every
 * found view to the private constructor or throws a NullPointerException naming the first ID it
 * could not find. The root must be a RelativeLayout, and it serves as both the binding's root and
 * its bgContent field. All fields are final, so a binding always points at the one view tree it
 * was built from.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnelia.R;

/**
 * Instances come only from bind, since the constructor is private. Every field is therefore
 * non-null and refers to a view inside the tree held by rootView.
 */
public final class FragmentHomeSampleBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to RelativeLayout. getRoot hands it out.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind does not look this up by ID. It assigns the root view itself, so bgContent and rootView
   * always refer to the same object.
   */
  @NonNull
  public final RelativeLayout bgContent;

  /**
   * The declared type here decides what bind casts the found view to. A view with this ID that is
   * not an AppCompatButton makes bind throw a ClassCastException rather than a
   * NullPointerException.
   */
  @NonNull
  public final AppCompatButton btnBusinessDropdwonGo;

  @NonNull
  public final Button btnChangePostcode;

  @NonNull
  public final Button btnFind;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnShowRestaurants;

  /**
   * Holds a TextInputEditText, which is a different view from etPostCode below, an
   * AutoCompleteTextView. Each is found under its own ID.
   */
  @NonNull
  public final TextInputEditText edtPostCode;

  @NonNull
  public final AutoCompleteTextView etPostCode;

  @NonNull
  public final AutoCompleteTextView googleplacesearch;

  @NonNull
  public final ImageView icDrawer;

  @NonNull
  public final ImageView imageBottomBanner;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgNavigation;

  @NonNull
  public final ImageView imgNavigationToolbar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBottomBanner;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final RelativeLayout lnAddress;

  @NonNull
  public final LinearLayout lnArea;

  @NonNull
  public final LinearLayout lnBusiness;

  @NonNull
  public final LinearLayout lnBusinessDropdown;

  @NonNull
  public final LinearLayout lnBusinessDropdownSelect;

  @NonNull
  public final LinearLayout lnCategories;

  @NonNull
  public final LinearLayout lnCity;

  @NonNull
  public final LinearLayout lnCityArea;

  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final LinearLayout lnNoStores;

  @NonNull
  public final LinearLayout lnPostcode;

  /**
   * Holds a RelativeLayout, unlike most of the ln-prefixed fields, which are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout lnTitle;

  @NonNull
  public final LinearLayout lnTopBanner;

  @NonNull
  public final LinearLayout lnZipcode;

  /**
   * Holds a NestedScrollView, while rlContainer below is a plain ScrollView. Each field's type is
   * the type bind casts to.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a ScrollView. The lookup in bind casts the view found under rl_container to exactly this
   * type.
   */
  @NonNull
  public final ScrollView rlContainer;

  /**
   * Holds a LinearLayout. The lookup for scr_city_area casts to that type.
   */
  @NonNull
  public final LinearLayout scrCityArea;

  @NonNull
  public final AppCompatSpinner spinBusinessDropdownSelect;

  @NonNull
  public final TextInputLayout textInputPostCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBumbleblee;

  @NonNull
  public final TextView tvBusinessDropdownSelect;

  @NonNull
  public final TextView tvChooseLocation;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDescRecycler;

  @NonNull
  public final TextView tvEnterPostcode;

  /**
   * Holds an ImageView, not a TextView. bind casts the view with ID tv_image_deliveree to
   * ImageView.
   */
  @NonNull
  public final ImageView tvImageDeliveree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRecycler;

  private FragmentHomeSampleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgContent, @NonNull AppCompatButton btnBusinessDropdwonGo,
      @NonNull Button btnChangePostcode, @NonNull Button btnFind, @NonNull Button btnSearch,
      @NonNull Button btnShowRestaurants, @NonNull TextInputEditText edtPostCode,
      @NonNull AutoCompleteTextView etPostCode, @NonNull AutoCompleteTextView googleplacesearch,
      @NonNull ImageView icDrawer, @NonNull ImageView imageBottomBanner, @NonNull ImageView imgArrow,
      @NonNull ImageView imgNavigation, @NonNull ImageView imgNavigationToolbar,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBottomBanner,
      @NonNull ImageView ivTopBanner, @NonNull RelativeLayout lnAddress, @NonNull LinearLayout lnArea,
      @NonNull LinearLayout lnBusiness, @NonNull LinearLayout lnBusinessDropdown,
      @NonNull LinearLayout lnBusinessDropdownSelect, @NonNull LinearLayout lnCategories,
      @NonNull LinearLayout lnCity, @NonNull LinearLayout lnCityArea,
      @NonNull LinearLayout lnContainer, @NonNull LinearLayout lnNoStores,
      @NonNull LinearLayout lnPostcode, @NonNull RelativeLayout lnTitle,
      @NonNull LinearLayout lnTopBanner, @NonNull LinearLayout lnZipcode,
      @NonNull NestedScrollView nestedScroll, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView rlContainer, @NonNull LinearLayout scrCityArea,
      @NonNull AppCompatSpinner spinBusinessDropdownSelect,
      @NonNull TextInputLayout textInputPostCode, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvArea, @NonNull TextView tvBumbleblee,
      @NonNull TextView tvBusinessDropdownSelect, @NonNull TextView tvChooseLocation,
      @NonNull TextView tvCity, @NonNull TextView tvDescRecycler,
      @NonNull TextView tvEnterPostcode, @NonNull ImageView tvImageDeliveree,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleRecycler) {
    // Stores the root as given. No copy is made, so the binding and its caller share the same view
    // objects.
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.btnBusinessDropdwonGo = btnBusinessDropdwonGo;
    this.btnChangePostcode = btnChangePostcode;
    this.btnFind = btnFind;
    this.btnSearch = btnSearch;
    this.btnShowRestaurants = btnShowRestaurants;
    this.edtPostCode = edtPostCode;
    this.etPostCode = etPostCode;
    this.googleplacesearch = googleplacesearch;
    this.icDrawer = icDrawer;
    this.imageBottomBanner = imageBottomBanner;
    this.imgArrow = imgArrow;
    this.imgNavigation = imgNavigation;
    this.imgNavigationToolbar = imgNavigationToolbar;
    this.ivBackground = ivBackground;
    this.ivBottomBanner = ivBottomBanner;
    this.ivTopBanner = ivTopBanner;
    this.lnAddress = lnAddress;
    this.lnArea = lnArea;
    this.lnBusiness = lnBusiness;
    this.lnBusinessDropdown = lnBusinessDropdown;
    this.lnBusinessDropdownSelect = lnBusinessDropdownSelect;
    this.lnCategories = lnCategories;
    this.lnCity = lnCity;
    this.lnCityArea = lnCityArea;
    this.lnContainer = lnContainer;
    this.lnNoStores = lnNoStores;
    this.lnPostcode = lnPostcode;
    this.lnTitle = lnTitle;
    this.lnTopBanner = lnTopBanner;
    this.lnZipcode = lnZipcode;
    this.nestedScroll = nestedScroll;
    this.recyclerView = recyclerView;
    this.rlContainer = rlContainer;
    this.scrCityArea = scrCityArea;
    this.spinBusinessDropdownSelect = spinBusinessDropdownSelect;
    this.textInputPostCode = textInputPostCode;
    this.toolbar = toolbar;
    this.tvArea = tvArea;
    this.tvBumbleblee = tvBumbleblee;
    this.tvBusinessDropdownSelect = tvBusinessDropdownSelect;
    this.tvChooseLocation = tvChooseLocation;
    this.tvCity = tvCity;
    this.tvDescRecycler = tvDescRecycler;
    this.tvEnterPostcode = tvEnterPostcode;
    this.tvImageDeliveree = tvImageDeliveree;
    this.tvTitle = tvTitle;
    this.tvTitleRecycler = tvTitleRecycler;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's layout
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The inflated root then belongs to no parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. With true, LayoutInflater would return the
    // parent instead of the inflated root, and bind needs the root. The parent is still passed so
    // the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_home_sample, parent, false);
    // When attachToParent is true, the parent must be non-null. Otherwise addView is called on
    // null and throws a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to the parent. If a required view is missing, the
    // exception comes after the root is already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSampleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break, it still names the view that was not
    // found, and the message below uses that value.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw. Only
    // the path where all lookups succeed reaches the return inside the block.
    missingId: {
      // If the root is not a RelativeLayout, this cast throws a ClassCastException before any
      // child is looked up.
      RelativeLayout bgContent = (RelativeLayout) rootView;

      id = R.id.btn_business_dropdwon_go;
      // findChildViewById searches the root's children for a view with this ID and returns null if
      // none has it. The result is cast to the variable's declared type.
      AppCompatButton btnBusinessDropdwonGo = ViewBindings.findChildViewById(rootView, id);
      if (btnBusinessDropdwonGo == null) {
        // Lookups run top to bottom and stop at the first miss, so only one missing ID is ever
        // reported. For example, if both btn_find and toolbar are absent, btn_find is checked
        // first and is the one named in the message.
        break missingId;
      }

      id = R.id.btn_change_postcode;
      Button btnChangePostcode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePostcode == null) {
        break missingId;
      }

      id = R.id.btn_find;
      Button btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_show_restaurants;
      Button btnShowRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRestaurants == null) {
        break missingId;
      }

      id = R.id.edt_post_code;
      TextInputEditText edtPostCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPostCode == null) {
        break missingId;
      }

      id = R.id.et_post_code;
      AutoCompleteTextView etPostCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostCode == null) {
        break missingId;
      }

      id = R.id.googleplacesearch;
      AutoCompleteTextView googleplacesearch = ViewBindings.findChildViewById(rootView, id);
      if (googleplacesearch == null) {
        break missingId;
      }

      id = R.id.ic_drawer;
      ImageView icDrawer = ViewBindings.findChildViewById(rootView, id);
      if (icDrawer == null) {
        break missingId;
      }

      id = R.id.image_bottom_banner;
      ImageView imageBottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomBanner == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_navigation;
      ImageView imgNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imgNavigation == null) {
        break missingId;
      }

      id = R.id.img_navigation_toolbar;
      ImageView imgNavigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imgNavigationToolbar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_bottom_banner;
      ImageView ivBottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBanner == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      // Cast to RelativeLayout, matching the lnAddress field. Most of the ln lookups that follow
      // cast to LinearLayout instead.
      id = R.id.ln_address;
      RelativeLayout lnAddress = ViewBindings.findChildViewById(rootView, id);
      if (lnAddress == null) {
        break missingId;
      }

      id = R.id.ln_area;
      LinearLayout lnArea = ViewBindings.findChildViewById(rootView, id);
      if (lnArea == null) {
        break missingId;
      }

      id = R.id.ln_business;
      LinearLayout lnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lnBusiness == null) {
        break missingId;
      }

      id = R.id.ln_business_dropdown;
      LinearLayout lnBusinessDropdown = ViewBindings.findChildViewById(rootView, id);
      if (lnBusinessDropdown == null) {
        break missingId;
      }

      id = R.id.ln_business_dropdown_select;
      LinearLayout lnBusinessDropdownSelect = ViewBindings.findChildViewById(rootView, id);
      if (lnBusinessDropdownSelect == null) {
        break missingId;
      }

      id = R.id.ln_categories;
      LinearLayout lnCategories = ViewBindings.findChildViewById(rootView, id);
      if (lnCategories == null) {
        break missingId;
      }

      id = R.id.ln_city;
      LinearLayout lnCity = ViewBindings.findChildViewById(rootView, id);
      if (lnCity == null) {
        break missingId;
      }

      id = R.id.ln_city_area;
      LinearLayout lnCityArea = ViewBindings.findChildViewById(rootView, id);
      if (lnCityArea == null) {
        break missingId;
      }

      id = R.id.ln_container;
      LinearLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.ln_no_stores;
      LinearLayout lnNoStores = ViewBindings.findChildViewById(rootView, id);
      if (lnNoStores == null) {
        break missingId;
      }

      id = R.id.ln_postcode;
      LinearLayout lnPostcode = ViewBindings.findChildViewById(rootView, id);
      if (lnPostcode == null) {
        break missingId;
      }

      id = R.id.ln_title;
      RelativeLayout lnTitle = ViewBindings.findChildViewById(rootView, id);
      if (lnTitle == null) {
        break missingId;
      }

      id = R.id.ln_top_banner;
      LinearLayout lnTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (lnTopBanner == null) {
        break missingId;
      }

      id = R.id.ln_zipcode;
      LinearLayout lnZipcode = ViewBindings.findChildViewById(rootView, id);
      if (lnZipcode == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast to ScrollView. A view under rl_container of some other type fails here with a
      // ClassCastException, not the missing-ID exception.
      id = R.id.rl_container;
      ScrollView rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.scr_city_area;
      LinearLayout scrCityArea = ViewBindings.findChildViewById(rootView, id);
      if (scrCityArea == null) {
        break missingId;
      }

      id = R.id.spin_business_dropdown_select;
      AppCompatSpinner spinBusinessDropdownSelect = ViewBindings.findChildViewById(rootView, id);
      if (spinBusinessDropdownSelect == null) {
        break missingId;
      }

      id = R.id.text_input_post_code;
      TextInputLayout textInputPostCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputPostCode == null) {
        break missingId;
      }

      // Cast to MaterialToolbar, so a view under this ID must be that Material component and not a
      // plain Toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_bumbleblee;
      TextView tvBumbleblee = ViewBindings.findChildViewById(rootView, id);
      if (tvBumbleblee == null) {
        break missingId;
      }

      id = R.id.tv_business_dropdown_select;
      TextView tvBusinessDropdownSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessDropdownSelect == null) {
        break missingId;
      }

      id = R.id.tv_choose_location;
      TextView tvChooseLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLocation == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_desc_recycler;
      TextView tvDescRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tvDescRecycler == null) {
        break missingId;
      }

      id = R.id.tv_enter_postcode;
      TextView tvEnterPostcode = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPostcode == null) {
        break missingId;
      }

      // Cast to ImageView, matching the field of the same name.
      id = R.id.tv_image_deliveree;
      ImageView tvImageDeliveree = ViewBindings.findChildViewById(rootView, id);
      if (tvImageDeliveree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Once it passes, every local view is known to be
      // non-null.
      id = R.id.tv_title_recycler;
      TextView tvTitleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRecycler == null) {
        break missingId;
      }

      // The root is cast again here and also passed as bgContent, so the first two arguments are
      // the same object.
      return new FragmentHomeSampleBinding((RelativeLayout) rootView, bgContent,
          btnBusinessDropdwonGo, btnChangePostcode, btnFind, btnSearch, btnShowRestaurants,
          edtPostCode, etPostCode, googleplacesearch, icDrawer, imageBottomBanner, imgArrow,
          imgNavigation, imgNavigationToolbar, ivBackground, ivBottomBanner, ivTopBanner, lnAddress,
          lnArea, lnBusiness, lnBusinessDropdown, lnBusinessDropdownSelect, lnCategories, lnCity,
          lnCityArea, lnContainer, lnNoStores, lnPostcode, lnTitle, lnTopBanner, lnZipcode,
          nestedScroll, recyclerView, rlContainer, scrCityArea, spinBusinessDropdownSelect,
          textInputPostCode, toolbar, tvArea, tvBumbleblee, tvBusinessDropdownSelect,
          tvChooseLocation, tvCity, tvDescRecycler, tvEnterPostcode, tvImageDeliveree, tvTitle,
          tvTitleRecycler);
    }
    // The numeric ID is turned back into its resource name so the message is readable. For
    // example, a missing Find button is reported with a name like "com.evnelia:id/btn_find"
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never get a partly filled binding.
    // Any failed lookup ends bind with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
