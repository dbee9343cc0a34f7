/*
 * Wraps the view_enter_postcode layout, holding its postcode input and a search icon. Callers get
 * a binding from inflate or from bind on an existing view, and both paths run the same id lookups.
 * A missing view ends in a NullPointerException naming its id, rather than a binding with a null
 * field.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evnelia.R;

public final class ViewEnterPostcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextInputEditText, unlike the plain EditText bound under the same id in
   * PopupDeliveryPostcodeBinding. The view in this layout must be of this type, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextInputEditText edtPostCode;

  @NonNull
  public final ImageView imgSearch;

  private ViewEnterPostcodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtPostCode, @NonNull ImageView imgSearch) {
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
  public static ViewEnterPostcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterPostcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done separately and calls addView on
    // parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_enter_postcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterPostcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If both views are missing, only edt_post_code is named, because the first null lookup ends
    // the block.
    missingId: {
      id = R.id.edt_post_code;
      TextInputEditText edtPostCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPostCode == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewEnterPostcodeBinding((LinearLayout) rootView, edtPostCode, imgSearch);
    }
    // Only reachable through a break, with id set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
