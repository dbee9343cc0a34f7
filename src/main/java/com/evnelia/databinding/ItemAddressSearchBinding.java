/*
 * Wraps the item_address_search layout, whose root is itself a single TextView, so no ID lookup is
 * needed. bind casts the root and stores it twice, as rootView and as tvGoogleSuggestions. inflate
 * builds the tree and optionally attaches it before binding.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnelia.R;

public final class ItemAddressSearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvGoogleSuggestions;

  private ItemAddressSearchBinding(@NonNull TextView rootView,
      @NonNull TextView tvGoogleSuggestions) {
    this.rootView = rootView;
    this.tvGoogleSuggestions = tvGoogleSuggestions;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so any attach happens only through addView below.
    View root = inflater.inflate(R.layout.item_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSearchBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull, since the annotation is not enforced at runtime; without it
    // a null would pass through both casts and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same object, so a change made through one shows through the other;
    // a root that is not a TextView throws ClassCastException here.
    TextView tvGoogleSuggestions = (TextView) rootView;

    return new ItemAddressSearchBinding((TextView) rootView, tvGoogleSuggestions);
  }
}
