/*
 * Wraps the views of the fragment_add_address layout so callers reach them through typed final
 * fields instead of repeated lookups. A caller either uses one of the inflate methods, which
 * inflate the layout and hand its root to bind, or calls bind directly on a view tree it already
 * has. bind looks up each child id in a fixed order and builds an instance only once every lookup
 * has returned a view, so an object of this class never holds a null field. If any id is absent,
 * bind stops at the first one and throws a NullPointerException that names it.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnelia.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root view; the thirty-four
 * public view fields and the private root are set once in the constructor and never reassigned.
 */
public final class FragmentAddAddressBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot, which returns it
   * already typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under btn_submit; like every public field below, it is non-null because bind throws
   * before construction if its lookup fails.
   */
  @NonNull
  public final CardView btnSubmit;

  @NonNull
  public final TextInputEditText edtAddressLine1;

  @NonNull
  public final TextInputEditText edtAddressLine2;

  /**
   * Held as a plain TextView, unlike the TextInputEditText fields beside it, so the view under
   * edt_address_type must be a TextView or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView edtAddressType;

  @NonNull
  public final TextInputEditText edtBuildingName;

  @NonNull
  public final TextInputEditText edtCoordinates;

  @NonNull
  public final TextInputEditText edtDirections;

  @NonNull
  public final TextInputEditText edtFloor;

  @NonNull
  public final TextInputEditText edtNo;

  @NonNull
  public final TextInputEditText edtPostCode;

  @NonNull
  public final TextInputEditText edtStreet;

  @NonNull
  public final ImageView icBack;

  /**
   * Typed as a CircularProgressIndicator, so the view under linear_progress must be that class or
   * a subclass.
   */
  @NonNull
  public final CircularProgressIndicator linearProgress;

  @NonNull
  public final LinearLayout lnAddressType;

  @NonNull
  public final LinearLayout lnCityArea;

  @NonNull
  public final LinearLayout lnCountry9;

  /**
   * Typed as a RelativeLayout while the other ln fields are LinearLayouts; the matching local in
   * bind uses the same type, and both must change together if the layout changes.
   */
  @NonNull
  public final RelativeLayout lnZipcode;

  @NonNull
  public final RelativeLayout rlContainerAddress;

  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final AppCompatSpinner spinAddressType;

  @NonNull
  public final TextInputLayout textInputAddressLine1;

  @NonNull
  public final TextInputLayout textInputAddressLine2;

  @NonNull
  public final TextInputLayout textInputBuildingName;

  @NonNull
  public final TextInputLayout textInputCoordinates;

  @NonNull
  public final TextInputLayout textInputDirections;

  @NonNull
  public final TextInputLayout textInputFloor;

  @NonNull
  public final TextInputLayout textInputNo;

  @NonNull
  public final TextInputLayout textInputPostCode;

  @NonNull
  public final TextInputLayout textInputStreet;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBtn;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * already checked for null; arguments arrive in the same order as the fields are declared.
   */
  private FragmentAddAddressBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnSubmit,
      @NonNull TextInputEditText edtAddressLine1, @NonNull TextInputEditText edtAddressLine2,
      @NonNull TextView edtAddressType, @NonNull TextInputEditText edtBuildingName,
      @NonNull TextInputEditText edtCoordinates, @NonNull TextInputEditText edtDirections,
      @NonNull TextInputEditText edtFloor, @NonNull TextInputEditText edtNo,
      @NonNull TextInputEditText edtPostCode, @NonNull TextInputEditText edtStreet,
      @NonNull ImageView icBack, @NonNull CircularProgressIndicator linearProgress,
      @NonNull LinearLayout lnAddressType, @NonNull LinearLayout lnCityArea,
      @NonNull LinearLayout lnCountry9, @NonNull RelativeLayout lnZipcode,
      @NonNull RelativeLayout rlContainerAddress, @NonNull RelativeLayout rlSubmit,
      @NonNull AppCompatSpinner spinAddressType, @NonNull TextInputLayout textInputAddressLine1,
      @NonNull TextInputLayout textInputAddressLine2, @NonNull TextInputLayout textInputBuildingName,
      @NonNull TextInputLayout textInputCoordinates, @NonNull TextInputLayout textInputDirections,
      @NonNull TextInputLayout textInputFloor, @NonNull TextInputLayout textInputNo,
      @NonNull TextInputLayout textInputPostCode, @NonNull TextInputLayout textInputStreet,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvArea, @NonNull TextView tvCity,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleBtn) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtAddressLine1 = edtAddressLine1;
    this.edtAddressLine2 = edtAddressLine2;
    this.edtAddressType = edtAddressType;
    this.edtBuildingName = edtBuildingName;
    this.edtCoordinates = edtCoordinates;
    this.edtDirections = edtDirections;
    this.edtFloor = edtFloor;
    this.edtNo = edtNo;
    this.edtPostCode = edtPostCode;
    this.edtStreet = edtStreet;
    this.icBack = icBack;
    this.linearProgress = linearProgress;
    this.lnAddressType = lnAddressType;
    this.lnCityArea = lnCityArea;
    this.lnCountry9 = lnCountry9;
    this.lnZipcode = lnZipcode;
    this.rlContainerAddress = rlContainerAddress;
    this.rlSubmit = rlSubmit;
    this.spinAddressType = spinAddressType;
    this.textInputAddressLine1 = textInputAddressLine1;
    this.textInputAddressLine2 = textInputAddressLine2;
    this.textInputBuildingName = textInputBuildingName;
    this.textInputCoordinates = textInputCoordinates;
    this.textInputDirections = textInputDirections;
    this.textInputFloor = textInputFloor;
    this.textInputNo = textInputNo;
    this.textInputPostCode = textInputPostCode;
    this.textInputStreet = textInputStreet;
    this.toolBar = toolBar;
    this.tvArea = tvArea;
    this.tvCity = tvCity;
    this.tvTitle = tvTitle;
    this.tvTitleBtn = tvTitleBtn;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which holds because bind casts the
   * root to that type before constructing.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container to build the root's
   * layout params from; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than the parent, which is
    // the view bind must search from; the parent is still used to generate layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a RelativeLayout; each lookup searches the
   * descendants of rootView by id, and the view's type is taken from the local it is assigned to.
   */
  @NonNull
  public static FragmentAddAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // A break skips the return at the end of the block, so the code after the block runs only when
    // a lookup has failed.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the earliest is
      // reported; for example, if btn_submit exists but edt_address_line1 does not, the second
      // check breaks with id still set to R.id.edt_address_line1.
      id = R.id.btn_submit;
      CardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_address_line1;
      TextInputEditText edtAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressLine1 == null) {
        break missingId;
      }

      id = R.id.edt_address_line2;
      TextInputEditText edtAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressLine2 == null) {
        break missingId;
      }

      // The same generic lookup returns whatever type the local declares, so the view found here
      // is treated as a TextView.
      id = R.id.edt_address_type;
      TextView edtAddressType = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressType == null) {
        break missingId;
      }

      id = R.id.edt_building_name;
      TextInputEditText edtBuildingName = ViewBindings.findChildViewById(rootView, id);
      if (edtBuildingName == null) {
        break missingId;
      }

      id = R.id.edt_coordinates;
      TextInputEditText edtCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (edtCoordinates == null) {
        break missingId;
      }

      id = R.id.edt_directions;
      TextInputEditText edtDirections = ViewBindings.findChildViewById(rootView, id);
      if (edtDirections == null) {
        break missingId;
      }

      id = R.id.edt_floor;
      TextInputEditText edtFloor = ViewBindings.findChildViewById(rootView, id);
      if (edtFloor == null) {
        break missingId;
      }

      id = R.id.edt_no;
      TextInputEditText edtNo = ViewBindings.findChildViewById(rootView, id);
      if (edtNo == null) {
        break missingId;
      }

      id = R.id.edt_post_code;
      TextInputEditText edtPostCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPostCode == null) {
        break missingId;
      }

      id = R.id.edt_street;
      TextInputEditText edtStreet = ViewBindings.findChildViewById(rootView, id);
      if (edtStreet == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      CircularProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.ln_address_type;
      LinearLayout lnAddressType = ViewBindings.findChildViewById(rootView, id);
      if (lnAddressType == null) {
        break missingId;
      }

      id = R.id.ln_city_area;
      LinearLayout lnCityArea = ViewBindings.findChildViewById(rootView, id);
      if (lnCityArea == null) {
        break missingId;
      }

      id = R.id.ln_country9;
      LinearLayout lnCountry9 = ViewBindings.findChildViewById(rootView, id);
      if (lnCountry9 == null) {
        break missingId;
      }

      id = R.id.ln_zipcode;
      RelativeLayout lnZipcode = ViewBindings.findChildViewById(rootView, id);
      if (lnZipcode == null) {
        break missingId;
      }

      id = R.id.rl_container_address;
      RelativeLayout rlContainerAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerAddress == null) {
        break missingId;
      }

      id = R.id.rl_submit;
      RelativeLayout rlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmit == null) {
        break missingId;
      }

      id = R.id.spin_address_type;
      AppCompatSpinner spinAddressType = ViewBindings.findChildViewById(rootView, id);
      if (spinAddressType == null) {
        break missingId;
      }

      id = R.id.text_input_address_line1;
      TextInputLayout textInputAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddressLine1 == null) {
        break missingId;
      }

      id = R.id.text_input_address_line2;
      TextInputLayout textInputAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddressLine2 == null) {
        break missingId;
      }

      id = R.id.text_input_building_name;
      TextInputLayout textInputBuildingName = ViewBindings.findChildViewById(rootView, id);
      if (textInputBuildingName == null) {
        break missingId;
      }

      id = R.id.text_input_coordinates;
      TextInputLayout textInputCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (textInputCoordinates == null) {
        break missingId;
      }

      id = R.id.text_input_directions;
      TextInputLayout textInputDirections = ViewBindings.findChildViewById(rootView, id);
      if (textInputDirections == null) {
        break missingId;
      }

      id = R.id.text_input_floor;
      TextInputLayout textInputFloor = ViewBindings.findChildViewById(rootView, id);
      if (textInputFloor == null) {
        break missingId;
      }

      id = R.id.text_input_no;
      TextInputLayout textInputNo = ViewBindings.findChildViewById(rootView, id);
      if (textInputNo == null) {
        break missingId;
      }

      id = R.id.text_input_post_code;
      TextInputLayout textInputPostCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputPostCode == null) {
        break missingId;
      }

      id = R.id.text_input_street;
      TextInputLayout textInputStreet = ViewBindings.findChildViewById(rootView, id);
      if (textInputStreet == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_btn;
      TextView tvTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child view was found.
      return new FragmentAddAddressBinding((RelativeLayout) rootView, btnSubmit, edtAddressLine1,
          edtAddressLine2, edtAddressType, edtBuildingName, edtCoordinates, edtDirections, edtFloor,
          edtNo, edtPostCode, edtStreet, icBack, linearProgress, lnAddressType, lnCityArea,
          lnCountry9, lnZipcode, rlContainerAddress, rlSubmit, spinAddressType,
          textInputAddressLine1, textInputAddressLine2, textInputBuildingName, textInputCoordinates,
          textInputDirections, textInputFloor, textInputNo, textInputPostCode, textInputStreet,
          toolBar, tvArea, tvCity, tvTitle, tvTitleBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; in the example above, the name ends in id/edt_address_line1.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as NullPointerException, so a caller that wants to handle a missing view
    // from bind or inflate must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
