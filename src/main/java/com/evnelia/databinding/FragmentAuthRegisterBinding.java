/*
 * Holds typed references to the views of R.layout.fragment_auth_register: text input layouts with
 * their edit texts, a country code picker, two switches, a CardView, an image view, a circular
 * progress indicator, and their text views and containers. Callers get an instance through
 * inflate, which builds the view tree and passes its root to bind, or by calling bind on a root
 * they inflated themselves. bind looks up each required view below the root in a fixed order and
 * throws at the first one that is missing. Once built, the instance does not change, because every
 * field is final.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.evnelia.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The private
 * constructor means instances come only from bind, either directly or through inflate.
 */
public final class FragmentAuthRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout aiRelativeLastName;

  @NonNull
  public final LinearLayout auLinearSignIn;

  @NonNull
  public final RelativeLayout auRelativeBoxed;

  @NonNull
  public final RelativeLayout auRelativeCountry;

  @NonNull
  public final RelativeLayout auRelativeCreate;

  @NonNull
  public final RelativeLayout auRelativeEmail;

  @NonNull
  public final RelativeLayout auRelativeFirstName;

  @NonNull
  public final RelativeLayout auRelativePassword;

  @NonNull
  public final RelativeLayout auRelativePhone;

  @NonNull
  public final TextView auTvAccount;

  @NonNull
  public final TextView auTvSignIn;

  /**
   * Typed as a CardView, so callers work with card methods here, not Button ones.
   */
  @NonNull
  public final CardView btnSubmit;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextView dcCreateTitle;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstName;

  @NonNull
  public final TextInputEditText edtLastName;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final ImageView fsuVisibility;

  /**
   * Typed as CircularProgressIndicator, so callers get that class's API whatever the field name.
   */
  @NonNull
  public final CircularProgressIndicator linearProgress;

  @NonNull
  public final RelativeLayout phone;

  /**
   * Typed as android.widget.Switch.
   */
  @NonNull
  public final Switch swEmail;

  @NonNull
  public final Switch swSms;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFirstName;

  @NonNull
  public final TextInputLayout textInputLastName;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final TextInputLayout textInputPhone;

  @NonNull
  public final TextView tvTermsConditions;

  /**
   * The constructor only stores the references and does no lookup or null check of its own. The
   * non-null guarantee on every field therefore rests on bind having checked each view before
   * calling it.
   */
  private FragmentAuthRegisterBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout aiRelativeLastName, @NonNull LinearLayout auLinearSignIn,
      @NonNull RelativeLayout auRelativeBoxed, @NonNull RelativeLayout auRelativeCountry,
      @NonNull RelativeLayout auRelativeCreate, @NonNull RelativeLayout auRelativeEmail,
      @NonNull RelativeLayout auRelativeFirstName, @NonNull RelativeLayout auRelativePassword,
      @NonNull RelativeLayout auRelativePhone, @NonNull TextView auTvAccount,
      @NonNull TextView auTvSignIn, @NonNull CardView btnSubmit, @NonNull CountryCodePicker ccp,
      @NonNull TextView dcCreateTitle, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtFirstName, @NonNull TextInputEditText edtLastName,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputEditText edtPhone,
      @NonNull ImageView fsuVisibility, @NonNull CircularProgressIndicator linearProgress,
      @NonNull RelativeLayout phone, @NonNull Switch swEmail, @NonNull Switch swSms,
      @NonNull TextInputLayout textInputEmail, @NonNull TextInputLayout textInputFirstName,
      @NonNull TextInputLayout textInputLastName, @NonNull TextInputLayout textInputPassword,
      @NonNull TextInputLayout textInputPhone, @NonNull TextView tvTermsConditions) {
    this.rootView = rootView;
    this.aiRelativeLastName = aiRelativeLastName;
    this.auLinearSignIn = auLinearSignIn;
    this.auRelativeBoxed = auRelativeBoxed;
    this.auRelativeCountry = auRelativeCountry;
    this.auRelativeCreate = auRelativeCreate;
    this.auRelativeEmail = auRelativeEmail;
    this.auRelativeFirstName = auRelativeFirstName;
    this.auRelativePassword = auRelativePassword;
    this.auRelativePhone = auRelativePhone;
    this.auTvAccount = auTvAccount;
    this.auTvSignIn = auTvSignIn;
    this.btnSubmit = btnSubmit;
    this.ccp = ccp;
    this.dcCreateTitle = dcCreateTitle;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.fsuVisibility = fsuVisibility;
    this.linearProgress = linearProgress;
    this.phone = phone;
    this.swEmail = swEmail;
    this.swSms = swSms;
    this.textInputEmail = textInputEmail;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputPassword = textInputPassword;
    this.textInputPhone = textInputPhone;
    this.tvTermsConditions = tvTermsConditions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root that was passed to bind, which is the view inflate may have added to a
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached. Its XML layout attributes have no
    // container to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but sets attachToRoot to false, so the inflater builds the root's layout
    // params from the parent and leaves attaching to the step below.
    View root = inflater.inflate(R.layout.fragment_auth_register, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing and bind throws, the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Lookups search only below rootView, so ids reused in other layouts cannot collide. The root
   * itself must be a NestedScrollView, or the cast in the final return throws ClassCastException
   * after every lookup has passed.
   */
  @NonNull
  public static FragmentAuthRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Labeled block: any null check breaks out of it, skipping the return and falling through to
    // the error path with id still holding the view that failed.
    missingId: {
      // The order of the checks decides which view gets reported. For example, if
      // ai_relative_last_name and edt_phone were both absent, the exception names
      // ai_relative_last_name, because its check runs first.
      id = R.id.ai_relative_last_name;
      // findChildViewById casts to the declared type at this assignment. A view with this id but
      // of another class fails here with ClassCastException, not with the missing-view report.
      RelativeLayout aiRelativeLastName = ViewBindings.findChildViewById(rootView, id);
      if (aiRelativeLastName == null) {
        break missingId;
      }

      id = R.id.au_linear_sign_in;
      LinearLayout auLinearSignIn = ViewBindings.findChildViewById(rootView, id);
      if (auLinearSignIn == null) {
        break missingId;
      }

      id = R.id.au_relative_boxed;
      RelativeLayout auRelativeBoxed = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeBoxed == null) {
        break missingId;
      }

      id = R.id.au_relative_country;
      RelativeLayout auRelativeCountry = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeCountry == null) {
        break missingId;
      }

      id = R.id.au_relative_create;
      RelativeLayout auRelativeCreate = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeCreate == null) {
        break missingId;
      }

      id = R.id.au_relative_email;
      RelativeLayout auRelativeEmail = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeEmail == null) {
        break missingId;
      }

      id = R.id.au_relative_first_name;
      RelativeLayout auRelativeFirstName = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeFirstName == null) {
        break missingId;
      }

      id = R.id.au_relative_password;
      RelativeLayout auRelativePassword = ViewBindings.findChildViewById(rootView, id);
      if (auRelativePassword == null) {
        break missingId;
      }

      id = R.id.au_relative_phone;
      RelativeLayout auRelativePhone = ViewBindings.findChildViewById(rootView, id);
      if (auRelativePhone == null) {
        break missingId;
      }

      id = R.id.au_tv_account;
      TextView auTvAccount = ViewBindings.findChildViewById(rootView, id);
      if (auTvAccount == null) {
        break missingId;
      }

      id = R.id.au_tv_sign_in;
      TextView auTvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (auTvSignIn == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      CardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The CountryCodePicker from the com.hbb20 library is required like every other view, so a
      // layout without it cannot be bound.
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.dc_create_title;
      TextView dcCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dcCreateTitle == null) {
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

      id = R.id.edt_password;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.fsu_visibility;
      ImageView fsuVisibility = ViewBindings.findChildViewById(rootView, id);
      if (fsuVisibility == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      CircularProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.phone;
      RelativeLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sw_email;
      Switch swEmail = ViewBindings.findChildViewById(rootView, id);
      if (swEmail == null) {
        break missingId;
      }

      id = R.id.sw_sms;
      Switch swSms = ViewBindings.findChildViewById(rootView, id);
      if (swSms == null) {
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

      id = R.id.text_input_password;
      TextInputLayout textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.text_input_phone;
      TextInputLayout textInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputPhone == null) {
        break missingId;
      }

      // This is the last check. A null here, like any earlier one, ends the block with id holding
      // R.id.tv_terms_conditions.
      id = R.id.tv_terms_conditions;
      TextView tvTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. Arguments must follow the
      // constructor's parameter order exactly: many neighbors share a type, such as the
      // RelativeLayouts, so a swap would compile but bind the wrong view.
      return new FragmentAuthRegisterBinding((NestedScrollView) rootView, aiRelativeLastName,
          auLinearSignIn, auRelativeBoxed, auRelativeCountry, auRelativeCreate, auRelativeEmail,
          auRelativeFirstName, auRelativePassword, auRelativePhone, auTvAccount, auTvSignIn,
          btnSubmit, ccp, dcCreateTitle, edtEmail, edtFirstName, edtLastName, edtPassword,
          edtPhone, fsuVisibility, linearProgress, phone, swEmail, swSms, textInputEmail,
          textInputFirstName, textInputLastName, textInputPassword, textInputPhone,
          tvTermsConditions);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/edt_email".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object is built, so a binding with a null field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
