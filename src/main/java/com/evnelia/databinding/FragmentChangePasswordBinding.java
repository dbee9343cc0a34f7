/*
 * Gives typed access to the twenty required child views of the fragment_change_password layout,
 * plus its RelativeLayout root. The inflate overloads create the view tree and delegate to bind.
 * bind resolves each child by id, stops at the first one it cannot find, and otherwise builds the
 * binding through the private constructor. The three TextInputEditText fields, their
 * TextInputLayout wrappers and the related ImageView and RelativeLayout entries are each fetched
 * on their own by id, so each must exist somewhere under the root however they are nested. Once
 * built, the binding's references never change.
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
 * Final and built only through bind, so every instance holds a complete set of views from a single
 * layout tree.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a RelativeLayout or the cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is assigned exactly once in the constructor and is non-null, because bind
   * refuses to construct the binding when any lookup fails.
   */
  @NonNull
  public final CardView btnSave;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  /**
   * Each field type must match the widget class actually used in the layout; the generic lookup in
   * bind casts to the declared type, so a mismatch shows up as a ClassCastException there rather
   * than later.
   */
  @NonNull
  public final TextInputEditText edtConfirmPass;

  @NonNull
  public final TextInputEditText edtCurrentPass;

  @NonNull
  public final TextInputEditText edtNewPass;

  @NonNull
  public final RelativeLayout etLayout;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final ImageView fuIcVisibilityConfirm;

  @NonNull
  public final ImageView fuIcVisibilityCurrent;

  @NonNull
  public final ImageView fuIcVisibilityNew;

  @NonNull
  public final RelativeLayout fuRelativeConfirm;

  @NonNull
  public final RelativeLayout fuRelativeCurrent;

  @NonNull
  public final RelativeLayout fuRelativeNew;

  @NonNull
  public final RelativeLayout fuRelativeSave;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextInputLayout textInputConfirmPass;

  @NonNull
  public final TextInputLayout textInputCurrentPass;

  @NonNull
  public final TextInputLayout textInputNewPass;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBtn;

  /**
   * Private constructor: instances come only from bind, which passes the twenty children in the
   * same order it resolves them.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnSave,
      @NonNull CircularProgressIndicator circularProgress,
      @NonNull TextInputEditText edtConfirmPass, @NonNull TextInputEditText edtCurrentPass,
      @NonNull TextInputEditText edtNewPass, @NonNull RelativeLayout etLayout,
      @NonNull MaterialToolbar frTitle, @NonNull ImageView fuIcVisibilityConfirm,
      @NonNull ImageView fuIcVisibilityCurrent, @NonNull ImageView fuIcVisibilityNew,
      @NonNull RelativeLayout fuRelativeConfirm, @NonNull RelativeLayout fuRelativeCurrent,
      @NonNull RelativeLayout fuRelativeNew, @NonNull RelativeLayout fuRelativeSave,
      @NonNull ImageView icBack, @NonNull TextInputLayout textInputConfirmPass,
      @NonNull TextInputLayout textInputCurrentPass, @NonNull TextInputLayout textInputNewPass,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleBtn) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.circularProgress = circularProgress;
    this.edtConfirmPass = edtConfirmPass;
    this.edtCurrentPass = edtCurrentPass;
    this.edtNewPass = edtNewPass;
    this.etLayout = etLayout;
    this.frTitle = frTitle;
    this.fuIcVisibilityConfirm = fuIcVisibilityConfirm;
    this.fuIcVisibilityCurrent = fuIcVisibilityCurrent;
    this.fuIcVisibilityNew = fuIcVisibilityNew;
    this.fuRelativeConfirm = fuRelativeConfirm;
    this.fuRelativeCurrent = fuRelativeCurrent;
    this.fuRelativeNew = fuRelativeNew;
    this.fuRelativeSave = fuRelativeSave;
    this.icBack = icBack;
    this.textInputConfirmPass = textInputConfirmPass;
    this.textInputCurrentPass = textInputCurrentPass;
    this.textInputNewPass = textInputNewPass;
    this.tvTitle = tvTitle;
    this.tvTitleBtn = tvTitleBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller decides later where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so the call returns the layout root itself; the parent
    // argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // When attachToParent is true, the root is added to parent manually, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the child lookups, so inflate fails in the same way bind does if the layout is
    // missing a required id.
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup the break skips construction and leaves id holding that view's id.
    // For example, if edt_new_pass is missing, the first four lookups succeed and id ends as
    // R.id.edt_new_pass; views later in the list are never searched.
    missingId: {
      id = R.id.btn_save;
      // Returns null rather than throwing when no view under rootView carries the id, which is
      // what lets each check below decide to break.
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.edt_confirm_pass;
      TextInputEditText edtConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPass == null) {
        break missingId;
      }

      id = R.id.edt_current_pass;
      TextInputEditText edtCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrentPass == null) {
        break missingId;
      }

      id = R.id.edt_new_pass;
      TextInputEditText edtNewPass = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPass == null) {
        break missingId;
      }

      id = R.id.et_layout;
      RelativeLayout etLayout = ViewBindings.findChildViewById(rootView, id);
      if (etLayout == null) {
        break missingId;
      }

      id = R.id.fr_title;
      MaterialToolbar frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.fu_ic_visibility_confirm;
      ImageView fuIcVisibilityConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fuIcVisibilityConfirm == null) {
        break missingId;
      }

      id = R.id.fu_ic_visibility_current;
      ImageView fuIcVisibilityCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fuIcVisibilityCurrent == null) {
        break missingId;
      }

      id = R.id.fu_ic_visibility_new;
      ImageView fuIcVisibilityNew = ViewBindings.findChildViewById(rootView, id);
      if (fuIcVisibilityNew == null) {
        break missingId;
      }

      id = R.id.fu_relative_confirm;
      RelativeLayout fuRelativeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativeConfirm == null) {
        break missingId;
      }

      id = R.id.fu_relative_current;
      RelativeLayout fuRelativeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativeCurrent == null) {
        break missingId;
      }

      id = R.id.fu_relative_new;
      RelativeLayout fuRelativeNew = ViewBindings.findChildViewById(rootView, id);
      if (fuRelativeNew == null) {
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

      id = R.id.text_input_confirm_pass;
      TextInputLayout textInputConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (textInputConfirmPass == null) {
        break missingId;
      }

      id = R.id.text_input_current_pass;
      TextInputLayout textInputCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (textInputCurrentPass == null) {
        break missingId;
      }

      id = R.id.text_input_new_pass;
      TextInputLayout textInputNewPass = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPass == null) {
        break missingId;
      }

      // R.id.tv_title is a project-wide id also used by other bindings, but the search is confined
      // to this rootView, so it resolves to a view in this layout.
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

      // Only reached after all twenty lookups succeed; the root is cast to RelativeLayout to match
      // the field type returned by getRoot.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, btnSave,
          circularProgress, edtConfirmPass, edtCurrentPass, edtNewPass, etLayout, frTitle,
          fuIcVisibilityConfirm, fuIcVisibilityCurrent, fuIcVisibilityNew, fuRelativeConfirm,
          fuRelativeCurrent, fuRelativeNew, fuRelativeSave, icBack, textInputConfirmPass,
          textInputCurrentPass, textInputNewPass, tvTitle, tvTitleBtn);
    }
    // Converts the failing id to its resource name, such as package:id/edt_new_pass in the example
    // above, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
