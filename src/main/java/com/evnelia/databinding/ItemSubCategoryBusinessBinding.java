/*
 * Binds the item_sub_category_business layout, exposing its root container, a checkbox and a name
 * text. inflate builds the view tree and hands its root to bind. bind resolves the two children by
 * id and wraps them together with the root. If either lookup fails, bind throws with the resource
 * name of the missing id instead of returning a partial binding.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemSubCategoryBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout lnContainer;

  /**
   * Typed as AppCompatCheckBox, so the layout's view under R.id.radio must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox radio;

  @NonNull
  public final TextView tvName;

  private ItemSubCategoryBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer, @NonNull AppCompatCheckBox radio, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.lnContainer = lnContainer;
    this.radio = radio;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCategoryBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCategoryBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens just below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub_category_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCategoryBusinessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before id is ever assigned.
      LinearLayout lnContainer = (LinearLayout) rootView;

      id = R.id.radio;
      AppCompatCheckBox radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSubCategoryBusinessBinding((LinearLayout) rootView, lnContainer, radio, tvName
      );
    }
    // id always holds the lookup that returned null, since only the two breaks reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
