/*
 * Holds typed references to the eight required views of the fragment_home_map layout, whose root
 * is a RelativeLayout. A caller gets a binding either from an inflate overload, which inflates the
 * layout and forwards to bind, or by calling bind on an existing root. bind finds each child by ID
 * in declaration order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.evnelia.R;

/**
 * The private constructor makes bind the single way in, so every instance has already passed the
 * presence check for all eight views.
 */
public final class FragmentHomeMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteView;

  @NonNull
  public final CardView btnFind;

  @NonNull
  public final CardView btnOrderCollection;

  @NonNull
  public final CardView btnOrderCurbSide;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Looked up under tool_bar, not toolbar as in the other home screens, so a layout reusing the
   * other spelling would fail bind here.
   */
  @NonNull
  public final MaterialToolbar toolBar;

  private FragmentHomeMapBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteView, @NonNull CardView btnFind,
      @NonNull CardView btnOrderCollection, @NonNull CardView btnOrderCurbSide,
      @NonNull ImageView ivBack, @NonNull ImageView ivPin, @NonNull FrameLayout mapContainer,
      @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.autoCompleteView = autoCompleteView;
    this.btnFind = btnFind;
    this.btnOrderCollection = btnOrderCollection;
    this.btnOrderCurbSide = btnOrderCurbSide;
    this.ivBack = ivBack;
    this.ivPin = ivPin;
    this.mapContainer = mapContainer;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout parameters; the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false yields the layout root with parent-based layout
    // parameters; attaching is handled separately so the root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_home_map, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // id is assigned before every lookup, so a break always leaves id holding the ID that was not
    // found. For example, if the first three lookups succeed and btn_order_curb_side is absent, id
    // ends as R.id.btn_order_curb_side.
    missingId: {
      id = R.id.auto_complete_view;
      AutoCompleteTextView autoCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteView == null) {
        break missingId;
      }

      id = R.id.btn_find;
      CardView btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.btn_order_collection;
      CardView btnOrderCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCollection == null) {
        break missingId;
      }

      id = R.id.btn_order_curb_side;
      CardView btnOrderCurbSide = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCurbSide == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Only reachable when all eight views were found; a root that is not a RelativeLayout fails
      // this cast with a ClassCastException.
      return new FragmentHomeMapBinding((RelativeLayout) rootView, autoCompleteView, btnFind,
          btnOrderCollection, btnOrderCurbSide, ivBack, ivPin, mapContainer, toolBar);
    }
    // getResourceName converts the ID into its readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
