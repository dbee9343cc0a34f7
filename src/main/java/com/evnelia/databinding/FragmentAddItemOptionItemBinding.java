/*
 * Maps the fragment_add_item_option_item layout onto typed fields. The fields are a check box, a
 * radio button, a progress bar, an inner container and three text views for name, price and sold.
 * Either inflate overload produces the view tree and delegates to bind, which is also usable on
 * its own for a view that already exists. bind fetches each child by id in a fixed order and
 * builds the binding only when none is missing.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class FragmentAddItemOptionItemBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final CheckBox check;

@NonNull
public final RelativeLayout container;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final RadioButton radio;

@NonNull
public final TextView tvName;

@NonNull
public final TextView tvPrice;

@NonNull
public final TextView tvSold;

private FragmentAddItemOptionItemBinding(@NonNull RelativeLayout rootView,
    @NonNull CheckBox check, @NonNull RelativeLayout container,
    @NonNull ProgressBar progressBar, @NonNull RadioButton radio, @NonNull TextView tvName,
    @NonNull TextView tvPrice, @NonNull TextView tvSold) {
  this.rootView = rootView;
  this.check = check;
  this.container = container;
  this.progressBar = progressBar;
  this.radio = radio;
  this.tvName = tvName;
  this.tvPrice = tvPrice;
  this.tvSold = tvSold;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentAddItemOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentAddItemOptionItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false keeps the inflated root as the return value. A non-null parent is used only for
  // layout params until the optional addView below.
  View root = inflater.inflate(R.layout.fragment_add_item_option_item, parent, false);
  // When this is true, the parent must be non-null; otherwise addView throws before bind runs.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentAddItemOptionItemBinding bind(@NonNull View rootView) {
  // Each lookup records its id so a missing view can be reported by name.
  int id;
  missingId: {
    // The lookup order decides which id is reported. If both check and tv_name are absent, the
    // message names check, because the first null breaks out at once.
    id = R.id.check;
    CheckBox check = ViewBindings.findChildViewById(rootView, id);
    if (check == null) {
      break missingId;
    }

    id = R.id.container;
    RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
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

    id = R.id.tv_price;
    TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
    if (tvPrice == null) {
      break missingId;
    }

    id = R.id.tv_sold;
    TextView tvSold = ViewBindings.findChildViewById(rootView, id);
    if (tvSold == null) {
      break missingId;
    }

    // The cast requires the layout root to be a RelativeLayout. The container field is a separate
    // RelativeLayout found by id among the root's children.
    return new FragmentAddItemOptionItemBinding((RelativeLayout) rootView, check, container,
        progressBar, radio, tvName, tvPrice, tvSold);
  }
  // Control reaches here only through a break, since a full set of views returns from inside the
  // block. This means id is always the id of a lookup that came back null.
  String missingId = rootView.getResources().getResourceName(id);
  // Reported as NullPointerException carrying the resource name in "package:type/entry" form, e.g.
  // "com.evnelia:id/tv_sold" when tv_sold is absent.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
