/*
 * Wraps the fragment_address_list layout in an object with one field per required view. These
 * views are a toolbar with a title text and back icon, a linear progress indicator, an address
 * RecyclerView, and an add-address card with its label. inflate creates the tree without attaching
 * it, optionally adds it to the parent, and then calls bind. bind searches the root's children for
 * each id in turn and constructs the binding only when every lookup succeeds.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evnelia.R;

public final class FragmentAddressListBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView adEditToolbar;

@NonNull
public final LinearProgressIndicator aoLinearProgress;

@NonNull
public final CardView btnAddNewAddress;

@NonNull
public final ImageView icBack;

@NonNull
public final RecyclerView rvAddress;

@NonNull
public final MaterialToolbar title;

@NonNull
public final TextView tvAddAddress;

@NonNull
public final TextView tvTitle;

private FragmentAddressListBinding(@NonNull RelativeLayout rootView,
    @NonNull TextView adEditToolbar, @NonNull LinearProgressIndicator aoLinearProgress,
    @NonNull CardView btnAddNewAddress, @NonNull ImageView icBack,
    @NonNull RecyclerView rvAddress, @NonNull MaterialToolbar title,
    @NonNull TextView tvAddAddress, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.adEditToolbar = adEditToolbar;
  this.aoLinearProgress = aoLinearProgress;
  this.btnAddNewAddress = btnAddNewAddress;
  this.icBack = icBack;
  this.rvAddress = rvAddress;
  this.title = title;
  this.tvAddAddress = tvAddAddress;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attachToRoot true would return the parent instead of this layout's root. Using
  // false and attaching afterwards lets bind always receive the root itself.
  View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
  // A true flag with a null parent would fail at addView, so callers that attach must pass a
  // parent.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentAddressListBinding bind(@NonNull View rootView) {
  // Each lookup records its id so a missing view can be reported by name.
  int id;
  // The labelled block makes every failed lookup jump to one shared error path. The successful
  // path leaves through the return inside the block, so the code after the block runs only on a
  // miss.
  missingId: {
    id = R.id.ad_edit_toolbar;
    TextView adEditToolbar = ViewBindings.findChildViewById(rootView, id);
    if (adEditToolbar == null) {
      break missingId;
    }

    id = R.id.ao_linear_progress;
    LinearProgressIndicator aoLinearProgress = ViewBindings.findChildViewById(rootView, id);
    if (aoLinearProgress == null) {
      break missingId;
    }

    id = R.id.btn_add_new_address;
    CardView btnAddNewAddress = ViewBindings.findChildViewById(rootView, id);
    if (btnAddNewAddress == null) {
      break missingId;
    }

    id = R.id.ic_back;
    ImageView icBack = ViewBindings.findChildViewById(rootView, id);
    if (icBack == null) {
      break missingId;
    }

    id = R.id.rv_address;
    RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
    if (rvAddress == null) {
      break missingId;
    }

    // findChildViewById returns a generic type, so the class is checked only at this assignment.
    // If the view with id title is not a MaterialToolbar, this line throws ClassCastException
    // rather than returning null.
    id = R.id.title;
    MaterialToolbar title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    id = R.id.tv_add_address;
    TextView tvAddAddress = ViewBindings.findChildViewById(rootView, id);
    if (tvAddAddress == null) {
      break missingId;
    }

    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root view must be a RelativeLayout for this cast. The RecyclerView and other children
    // are stored as found, with no further setup.
    return new FragmentAddressListBinding((RelativeLayout) rootView, adEditToolbar,
        aoLinearProgress, btnAddNewAddress, icBack, rvAddress, title, tvAddAddress, tvTitle);
  }
  // The id left from the last assignment is the failing one. For example, if rv_address is absent,
  // the lookups for ad_edit_toolbar through ic_back have passed, and rv_address is the id resolved
  // to a name here.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
