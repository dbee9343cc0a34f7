/*
 * Inflates or wraps the fragment_forgot_login layout and keeps typed references to its
 * RelativeLayout root and ten child views, among them an email TextInputEditText, a
 * TextInputLayout, a CardView and a CircularProgressIndicator. The inflate overloads lead to bind,
 * which looks up each id in a fixed order. If all are found, the private constructor stores them;
 * if any is missing, a NullPointerException names the first absent id.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evnelia.R;

/**
 * Fields are final and set only in the constructor, so each instance describes one fixed view
 * tree.
 */
public final class FragmentForgotLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout auRelativeResetPassword;

  @NonNull
  public final CardView btnResetPassword;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputLayout ffInputEmail;

  @NonNull
  public final TextView ffTvEnterEmail;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBtn;

  /**
   * Private constructor: bind is the single entry point, and it passes views already known to be
   * non-null.
   */
  private FragmentForgotLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout auRelativeResetPassword, @NonNull CardView btnResetPassword,
      @NonNull CircularProgressIndicator circularProgress, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputLayout ffInputEmail, @NonNull TextView ffTvEnterEmail,
      @NonNull MaterialToolbar frTitle, @NonNull ImageView icBack, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleBtn) {
    this.rootView = rootView;
    this.auRelativeResetPassword = auRelativeResetPassword;
    this.btnResetPassword = btnResetPassword;
    this.circularProgress = circularProgress;
    this.edtEmail = edtEmail;
    this.ffInputEmail = ffInputEmail;
    this.ffTvEnterEmail = ffTvEnterEmail;
    this.frTitle = frTitle;
    this.icBack = icBack;
    this.tvTitle = tvTitle;
    this.tvTitleBtn = tvTitleBtn;
  }

  /**
   * Gives back the top view passed to bind, typed as RelativeLayout, for the caller to attach or
   * display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no LayoutParams from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is hard-coded so the call returns the inflated root; the attach request is honoured on
    // the next lines instead.
    View root = inflater.inflate(R.layout.fragment_forgot_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so when a check breaks out of this block, id names the
    // view that was missing; later ids are never tried.
    missingId: {
      id = R.id.au_relative_reset_password;
      RelativeLayout auRelativeResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (auRelativeResetPassword == null) {
        break missingId;
      }

      id = R.id.btn_reset_password;
      CardView btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.edt_email;
      // Returns null rather than throwing when no view below rootView carries R.id.edt_email,
      // which is why each result is null-checked.
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.ff_input_email;
      TextInputLayout ffInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (ffInputEmail == null) {
        break missingId;
      }

      id = R.id.ff_tv_enter_email;
      TextView ffTvEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (ffTvEnterEmail == null) {
        break missingId;
      }

      id = R.id.fr_title;
      MaterialToolbar frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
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

      // Reached only after all ten lookups succeed; the top view must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new FragmentForgotLoginBinding((RelativeLayout) rootView, auRelativeResetPassword,
          btnResetPassword, circularProgress, edtEmail, ffInputEmail, ffTvEnterEmail, frTitle,
          icBack, tvTitle, tvTitleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws instead of returning null, both inflate overloads also either return a
    // full binding or propagate this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
