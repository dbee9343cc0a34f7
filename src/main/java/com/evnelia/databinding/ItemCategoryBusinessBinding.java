/*
 * Binds item_category_business, whose LinearLayout root is exposed through getRoot and also as the
 * lnContainer field, together with a radio button and a name label. bind casts the root first,
 * then looks up the two children. If a child is missing, bind throws naming the first id it cannot
 * find.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemCategoryBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final AppCompatRadioButton radio;

  @NonNull
  public final TextView tvName;

  private ItemCategoryBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer, @NonNull AppCompatRadioButton radio,
      @NonNull TextView tvName) {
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
  public static ItemCategoryBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBusinessBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    missingId: {
      // The container is the root itself rather than a child found by lookup, so this cast runs
      // before any search. A root of another type fails with ClassCastException even when radio
      // and tv_name are present.
      LinearLayout lnContainer = (LinearLayout) rootView;

      // radio is typed as AppCompatRadioButton, so the view found under this id must be that class
      // or a subclass, or the implicit cast on assignment throws.
      id = R.id.radio;
      AppCompatRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCategoryBusinessBinding((LinearLayout) rootView, lnContainer, radio, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
