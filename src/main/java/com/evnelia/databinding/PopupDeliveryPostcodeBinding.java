/*
 * Wraps the popup_delivery_postcode layout, exposing its postcode text field and a search icon.
 * Both inflate overloads end in bind. bind looks up the two views by id under the root and throws,
 * naming the first absent one, so a returned binding never holds a null view.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class PopupDeliveryPostcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.edt_post_code. ViewEnterPostcodeBinding binds the same id as a
   * TextInputEditText, which works because each binding searches only within its own root.
   */
  @NonNull
  public final EditText edtPostCode;

  @NonNull
  public final ImageView imgSearch;

  private PopupDeliveryPostcodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtPostCode, @NonNull ImageView imgSearch) {
    this.rootView = rootView;
    this.edtPostCode = edtPostCode;
    this.imgSearch = imgSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeliveryPostcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeliveryPostcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; with attachToParent true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.popup_delivery_postcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeliveryPostcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error message: if both views are missing, edt_post_code is
      // reported because its lookup runs first.
      id = R.id.edt_post_code;
      EditText edtPostCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPostCode == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException only at this point.
      return new PopupDeliveryPostcodeBinding((LinearLayout) rootView, edtPostCode, imgSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
