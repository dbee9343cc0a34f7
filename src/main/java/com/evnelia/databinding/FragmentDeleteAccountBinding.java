/*
 * Inflates or wraps the fragment_delete_account layout and keeps typed references to its
 * RelativeLayout root and twelve child views, among them a password TextInputEditText, a
 * TextInputLayout, a CircularProgressIndicator and a CardView. Both inflate overloads end in bind,
 * which resolves the ids in a fixed order. It then either builds an instance through the private
 * constructor or throws, naming the first id it could not find, so a constructed instance never
 * holds a null view.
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
 * Every field is final and assigned once, so an instance stays tied to the single view tree that
 * was passed to bind.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout auRelativePassword;

  @NonNull
  public final CardView btnDelete;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final ImageView fdaVisibility;

  @NonNull
  public final TextView ffTvEnterEmail;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final RelativeLayout fuRelativeSave;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBtn;

  /**
   * Private, so bind is the only way to create an instance; it stores views that bind has already
   * checked for null.
   */
  private FragmentDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout auRelativePassword, @NonNull CardView btnDelete,
      @NonNull CircularProgressIndicator circularProgress, @NonNull TextInputEditText edtPassword,
      @NonNull ImageView fdaVisibility, @NonNull TextView ffTvEnterEmail,
      @NonNull MaterialToolbar frTitle, @NonNull RelativeLayout fuRelativeSave,
      @NonNull ImageView icBack, @NonNull TextInputLayout textInputPassword,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleBtn) {
    this.rootView = rootView;
    this.auRelativePassword = auRelativePassword;
    this.btnDelete = btnDelete;
    this.circularProgress = circularProgress;
    this.edtPassword = edtPassword;
    this.fdaVisibility = fdaVisibility;
    this.ffTvEnterEmail = ffTvEnterEmail;
    this.frTitle = frTitle;
    this.fuRelativeSave = fuRelativeSave;
    this.icBack = icBack;
    this.textInputPassword = textInputPassword;
    this.tvTitle = tvTitle;
    this.tvTitleBtn = tvTitleBtn;
  }

  /**
   * Returns the same top view that was handed to bind, so the caller can attach or display the
   * whole tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached tree whose root gets no
    // LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives LayoutParams built from it; attach stays
    // false because LayoutInflater would otherwise return the parent instead of the inflated root,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the missing view; with several views missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.au_relative_password;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // its generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException instead.
      RelativeLayout auRelativePassword = ViewBindings.findChildViewById(rootView, id);
      if (auRelativePassword == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      CardView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.edt_password;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.fda_visibility;
      ImageView fdaVisibility = ViewBindings.findChildViewById(rootView, id);
      if (fdaVisibility == null) {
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

      id = R.id.text_input_password;
      TextInputLayout textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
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

      // Reached only after all twelve lookups succeed; the cast fails with ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new FragmentDeleteAccountBinding((RelativeLayout) rootView, auRelativePassword,
          btnDelete, circularProgress, edtPassword, fdaVisibility, ffTvEnterEmail, frTitle,
          fuRelativeSave, icBack, textInputPassword, tvTitle, tvTitleBtn);
    }
    // Turns the numeric id into its resource name, so a missing edt_password is reported by a name
    // ending in id/edt_password rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
