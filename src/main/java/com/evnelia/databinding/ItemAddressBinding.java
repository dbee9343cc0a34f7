/*
 * Binds the item_address layout, whose root is a ConstraintLayout, to one ImageView and two
 * TextViews. inflate builds the tree and passes it to bind, which finds the three children by ID
 * in the order edit_btn, tv_name, tv_postcode. bind either returns a binding holding all three or
 * throws a NullPointerException naming the first ID that is missing.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostcode;

  private ItemAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView editBtn,
      @NonNull TextView tvName, @NonNull TextView tvPostcode) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.tvName = tvName;
    this.tvPostcode = tvPostcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the parent only supplies layout params;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the lookup that failed: if tv_name is absent, edit_btn succeeds, id
    // becomes tv_name, and tv_postcode is never checked.
    missingId: {
      id = R.id.edit_btn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_postcode;
      TextView tvPostcode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostcode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAddressBinding((ConstraintLayout) rootView, editBtn, tvName, tvPostcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
