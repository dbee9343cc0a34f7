/*
 * Binds the buy_with_googlepay_button layout, whose LinearLayout root is also the view exposed as
 * lnGooglePay. bind looks up no children and only casts the root.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnelia.R;

/**
 * Binding for buy_with_googlepay_button.
 */
public final class BuyWithGooglepayButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, so changes made through lnGooglePay or through getRoot() reach one
   * view.
   */
  @NonNull
  public final LinearLayout lnGooglePay;

  private BuyWithGooglepayButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnGooglePay) {
    this.rootView = rootView;
    this.lnGooglePay = lnGooglePay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyWithGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyWithGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, while attaching waits for the flag below. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.buy_with_googlepay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyWithGooglepayButtonBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, hence the explicit null test.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast to LinearLayout and stored in both fields. A root of another type fails
    // with a ClassCastException.
    return new BuyWithGooglepayButtonBinding((LinearLayout) rootView,
          (LinearLayout) rootView);
  }
}
