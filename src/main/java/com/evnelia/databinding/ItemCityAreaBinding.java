/*
 * Binds item_city_area: a LinearLayout root that also serves as lnContainer, and its one required
 * child, the tv_city_area_name label. With a single lookup, bind checks it directly instead of
 * using a labelled block.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemCityAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final TextView tvCityAreaName;

  private ItemCityAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnContainer,
      @NonNull TextView tvCityAreaName) {
    this.rootView = rootView;
    this.lnContainer = lnContainer;
    this.tvCityAreaName = tvCityAreaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_city_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityAreaBinding bind(@NonNull View rootView) {
    // The root cast comes before the lookup, so a root of the wrong type throws ClassCastException
    // before the child is searched for.
    LinearLayout lnContainer = (LinearLayout) rootView;

    TextView tvCityAreaName = ViewBindings.findChildViewById(rootView, R.id.tv_city_area_name);
    if (tvCityAreaName == null) {
      // There is only one candidate, so its id is named directly, and the message carries its full
      // resource name.
      String missingId = rootView.getResources().getResourceName(R.id.tv_city_area_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and lnContainer are the same object, so both fields refer to one view.
    return new ItemCityAreaBinding((LinearLayout) rootView, lnContainer, tvCityAreaName);
  }
}
