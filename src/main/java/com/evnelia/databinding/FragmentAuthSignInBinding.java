/*
 * Holds typed references to the views of R.layout.fragment_auth_sign_in: two text input layouts
 * with their edit texts, a CardView, an image view, a circular progress indicator, and several
 * text views with their containers. It works like the register binding: inflate builds the tree
 * and passes its root to bind. bind looks up each required view below that root in a fixed order
 * and throws at the first one missing. The constructor is private, so only a fully checked bind
 * yields an instance.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnelia.R;

/**
 * Shares ids such as edt_email, edt_password, text_input_email and linear_progress with the
 * register layout. Because lookups stay inside the given root, the two bindings never pick up each
 * other's views.
 */
public final class FragmentAuthSignInBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot and typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout auLinearSignIn;

  @NonNull
  public final RelativeLayout auRelativeEmail;

  @NonNull
  public final RelativeLayout auRelativePassword;

  @NonNull
  public final RelativeLayout auRelativeSignIn;

  @NonNull
  public final TextView auTvHaveAccount;

  @NonNull
  public final TextView auTvSignUp;

  /**
   * Typed as a CardView, so click handling and styling go through card methods.
   */
  @NonNull
  public final CardView btnLogin;

  @NonNull
  public final TextView dlTitleButtonSignIn;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final ImageView fsiVisibility;

  @NonNull
  public final CircularProgressIndicator linearProgress;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final TextView tvForgotPass;

  /**
   * Stores references only. The non-null guarantee comes from bind's checks, not from this
   * constructor.
   */
  private FragmentAuthSignInBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout auLinearSignIn, @NonNull RelativeLayout auRelativeEmail,
      @NonNull RelativeLayout auRelativePassword, @NonNull RelativeLayout auRelativeSignIn,
      @NonNull TextView auTvHaveAccount, @NonNull TextView auTvSignUp, @NonNull CardView btnLogin,
      @NonNull TextView dlTitleButtonSignIn, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtPassword, @NonNull ImageView fsiVisibility,
      @NonNull CircularProgressIndicator linearProgress, @NonNull TextInputLayout textInputEmail,
      @NonNull TextInputLayout textInputPassword, @NonNull TextView tvForgotPass) {
    this.rootView = rootView;
    this.auLinearSignIn = auLinearSignIn;
    this.auRelativeEmail = auRelativeEmail;
    this.auRelativePassword = auRelativePassword;
    this.auRelativeSignIn = auRelativeSignIn;
    this.auTvHaveAccount = auTvHaveAccount;
    this.auTvSignUp = auTvSignUp;
    this.btnLogin = btnLogin;
    this.dlTitleButtonSignIn = dlTitleButtonSignIn;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.fsiVisibility = fsiVisibility;
    this.linearProgress = linearProgress;
    this.textInputEmail = textInputEmail;
    this.textInputPassword = textInputPassword;
    this.tvForgotPass = tvForgotPass;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching is done below only on request. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the root is already in the parent.
    return bind(root);
  }

  /**
   * The root must be this layout's NestedScrollView, or the cast in the return throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static FragmentAuthSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any null check breaks out here with id left on the failing view. For example, if only
    // tv_forgot_pass were missing, the fourteen earlier lookups succeed and the message names
    // tv_forgot_pass.
    missingId: {
      id = R.id.au_linear_sign_in;
      // Typed lookup: a view with this id that is not a LinearLayout fails with ClassCastException
      // at this assignment, before the missing-view report is reached.
      LinearLayout auLinearSignIn = ViewBindings.findChildViewById(rootView, id);
      if (auLinearSignIn == null) {
        break missingId;
      }

      id = R.id.au_relative_email;
      RelativeLayout auRelativeEmail = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeEmail == null) {
        break missingId;
      }

      id = R.id.au_relative_password;
      RelativeLayout auRelativePassword = ViewBindings.findChildViewById(rootView, id);
      if (auRelativePassword == null) {
        break missingId;
      }

      id = R.id.au_relative_sign_in;
      RelativeLayout auRelativeSignIn = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeSignIn == null) {
        break missingId;
      }

      id = R.id.au_tv_have_account;
      TextView auTvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (auTvHaveAccount == null) {
        break missingId;
      }

      id = R.id.au_tv_sign_up;
      TextView auTvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (auTvSignUp == null) {
        break missingId;
      }

      id = R.id.btn_login;
      CardView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.dl_title_button_sign_in;
      TextView dlTitleButtonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (dlTitleButtonSignIn == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_password;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.fsi_visibility;
      ImageView fsiVisibility = ViewBindings.findChildViewById(rootView, id);
      if (fsiVisibility == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      CircularProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.text_input_password;
      TextInputLayout textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.tv_forgot_pass;
      TextView tvForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPass == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Views of the same type, such as the
      // RelativeLayouts and TextViews, could be swapped without any compile error.
      return new FragmentAuthSignInBinding((NestedScrollView) rootView, auLinearSignIn,
          auRelativeEmail, auRelativePassword, auRelativeSignIn, auTvHaveAccount, auTvSignUp,
          btnLogin, dlTitleButtonSignIn, edtEmail, edtPassword, fsiVisibility, linearProgress,
          textInputEmail, textInputPassword, tvForgotPass);
    }
    // Turns the numeric id into its package:type/entry name for the message, for example
    // <package>:id/btn_login.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before construction, so a binding with a null field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
