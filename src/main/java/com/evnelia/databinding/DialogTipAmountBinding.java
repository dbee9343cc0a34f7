/*
 * Wraps a view tree built from the dialog_tip_amount layout, whose root must be a LinearLayout,
 * and keeps non-null references to the views the caller needs. inflate creates the tree and calls
 * bind, and bind checks each required view in turn before it constructs the instance.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for dialog_tip_amount.
 */
public final class DialogTipAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  /**
   * Reached only from bind, after all four child lookups have returned non-null views.
   */
  private DialogTipAmountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCurrency,
      @NonNull EditText edtAmount,
      @NonNull Button negativeBtn,
      @NonNull Button positiveBtn) {
    this.rootView = rootView;
    this.tvCurrency = tvCurrency;
    this.edtAmount = edtAmount;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the returned view is
    // the layout root, which is attached to the parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tip_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipAmountBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still identifies the missing
    // view.
    int id;
    missingId: {
      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.edt_amount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DialogTipAmountBinding((LinearLayout) rootView,
          tvCurrency,
          edtAmount,
          negativeBtn,
          positiveBtn);
    }
    // Only reached by a break; getResourceName gives the ID's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
