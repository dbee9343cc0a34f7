/*
 * Binds one row of the item_language layout, whose LinearLayout root also serves as the container
 * field, holding a RadioButton and a name TextView. inflate creates the row and bind resolves the
 * two child ids, throwing with the first missing one.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for item_language.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both parameters instead
   * of looking it up.
   */
  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView tvName;

  private ItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer,
      @NonNull RadioButton radio,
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
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Only the radio button and the name are looked up: the container is the root, which a search
    // of the root's children could never return.
    missingId: {
      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast twice to fill both rootView and lnContainer; a root that is not a
      // LinearLayout throws ClassCastException.
      return new ItemLanguageBinding((LinearLayout) rootView,
          (LinearLayout) rootView,
          radio,
          tvName);
    }
    // id still holds the first child id that failed, radio or tv_name, when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
