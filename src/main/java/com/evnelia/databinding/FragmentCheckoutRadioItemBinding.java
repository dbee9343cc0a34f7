/*
 * Binds the fragment_checkout_radio_item layout, a RelativeLayout root whose divider, ProgressBar,
 * RadioButton and name TextView are exposed as final fields. inflate creates the tree and passes
 * its root to bind, which finds each child by id, then either builds the binding or throws if one
 * is missing.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class FragmentCheckoutRadioItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView tvName;

  private FragmentCheckoutRadioItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull ProgressBar progressBar, @NonNull RadioButton radio,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.progressBar = progressBar;
    this.radio = radio;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container-derived layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled by hand after inflating, so the returned view is the item root rather than
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_checkout_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutRadioItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If progress_bar is absent, divider is found first, then the block is left with id set to
    // R.id.progress_bar, and the code below reports that name.
    missingId: {
      id = R.id.divider;
      // Declared as plain View, so any widget class with the divider id is accepted here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentCheckoutRadioItemBinding((RelativeLayout) rootView, divider, progressBar,
          radio, tvName);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
