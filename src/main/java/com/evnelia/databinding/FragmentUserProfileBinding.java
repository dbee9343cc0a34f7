/*
 * Holds typed references to the eighteen views of the fragment_user_profile layout so callers can
 * read and fill the form without repeated lookups. These include four TextInputLayout wrappers
 * with their four TextInputEditText fields, a CountryCodePicker, a CircularProgressIndicator, a
 * CardView, a toolbar and a back icon. Both inflate overloads build the tree and hand its root to
 * bind, which can also be called on an existing tree. bind looks up all eighteen views in a fixed
 * order and either returns a binding holding every one or throws, so a half-filled binding never
 * exists. The root must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.evnelia.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auTvButton;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final CountryCodePicker ccp;

  /**
   * Required like every other view here, so a layout without circular_progress fails bind even if
   * the indicator is never shown.
   */
  @NonNull
  public final CircularProgressIndicator circularProgress;

  /**
   * Each edit field and its TextInputLayout wrapper are separate fields: in the Material library
   * the text lives in the TextInputEditText, while hint and error display belong to the wrapper.
   */
  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstName;

  @NonNull
  public final TextInputEditText edtLastName;

  @NonNull
  public final TextInputEditText edtPhone;

  /**
   * The three RelativeLayouts are bound as containers only; bind checks that they exist, not what
   * they hold.
   */
  @NonNull
  public final RelativeLayout fuRelativeCountry;

  @NonNull
  public final RelativeLayout fuRelativePhone;

  @NonNull
  public final RelativeLayout fuRelativeSave;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFirstName;

  @NonNull
  public final TextInputLayout textInputLastName;

  @NonNull
  public final TextInputLayout textInputPhone;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after every lookup has succeeded, so all nineteen fields are
   * non-null once built. Adding a view to the layout means adding a field, a parameter here and a
   * lookup in bind, or the new view stays unreachable through this class.
   */
  private FragmentUserProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView auTvButton,
      @NonNull CardView btnSave, @NonNull CountryCodePicker ccp,
      @NonNull CircularProgressIndicator circularProgress, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtFirstName, @NonNull TextInputEditText edtLastName,
      @NonNull TextInputEditText edtPhone, @NonNull RelativeLayout fuRelativeCountry,
      @NonNull RelativeLayout fuRelativePhone, @NonNull RelativeLayout fuRelativeSave,
      @NonNull ImageView icBack, @NonNull TextInputLayout textInputEmail,
      @NonNull TextInputLayout textInputFirstName, @NonNull TextInputLayout textInputLastName,
      @NonNull TextInputLayout textInputPhone, @NonNull MaterialToolbar toolBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.auTvButton = auTvButton;
    this.btnSave = btnSave;
    this.ccp = ccp;
    this.circularProgress = circularProgress;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhone = edtPhone;
    this.fuRelativeCountry = fuRelativeCountry;
    this.fuRelativePhone = fuRelativePhone;
    this.fuRelativeSave = fuRelativeSave;
    this.icBack = icBack;
    this.textInputEmail = textInputEmail;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputPhone = textInputPhone;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only the layout params declared in its own XML and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching, so addView in the next
    // step attaches at most once; attachToParent set to true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout missing any required view fails here as
    // well as in a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed. Only the
    // first missing view is reported: if both edt_phone and tv_title were absent, the lookups stop
    // at edt_phone and the message names only that ID.
    missingId: {
      id = R.id.au_tv_button;
      TextView auTvButton = ViewBindings.findChildViewById(rootView, id);
      if (auTvButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The picker is found by the ID ccp, and the lookup returns it typed as CountryCodePicker
      // with no explicit cast.
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_first_name;
      TextInputEditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edt_last_name;
      TextInputEditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.fu_relative_country;
      RelativeLayout fuRelativeCountry = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativeCountry == null) {
        break missingId;
      }

      id = R.id.fu_relative_phone;
      RelativeLayout fuRelativePhone = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativePhone == null) {
        break missingId;
      }

      id = R.id.fu_relative_save;
      RelativeLayout fuRelativeSave = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativeSave == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.text_input_first_name;
      TextInputLayout textInputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFirstName == null) {
        break missingId;
      }

      id = R.id.text_input_last_name;
      TextInputLayout textInputLastName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLastName == null) {
        break missingId;
      }

      id = R.id.text_input_phone;
      TextInputLayout textInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout, even when every child was found.
      return new FragmentUserProfileBinding((LinearLayout) rootView, auTvButton, btnSave, ccp,
          circularProgress, edtEmail, edtFirstName, edtLastName, edtPhone, fuRelativeCountry,
          fuRelativePhone, fuRelativeSave, icBack, textInputEmail, textInputFirstName,
          textInputLastName, textInputPhone, toolBar, tvTitle);
    }
    // Converts the failing numeric ID into its resource name for the message; getResourceName
    // throws Resources.NotFoundException if that ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
