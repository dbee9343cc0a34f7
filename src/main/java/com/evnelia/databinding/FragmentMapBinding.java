/*
 * Binds the ten required child views of the fragment_map layout to final typed fields under a
 * RelativeLayout root. These include an autocomplete text field, a frame for a map, a progress
 * indicator and a toolbar. inflate builds the tree and passes the root to bind, which looks each
 * child up by id in field order. bind either returns a complete binding through the private
 * constructor or throws, naming the first missing id. getRoot hands back that same RelativeLayout.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evnelia.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteView;

  /**
   * This is typed CardView, so the view with id btn_find must be a CardView or a subclass.
   */
  @NonNull
  public final CardView btnFind;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final RelativeLayout foRelativeSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView subText;

  /**
   * This comes from Material Components, so the layout must use MaterialToolbar or a subclass
   * under tool_bar.
   */
  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvSubmitBtn;

  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteView, @NonNull CardView btnFind,
      @NonNull CircularProgressIndicator circularProgress, @NonNull RelativeLayout foRelativeSave,
      @NonNull ImageView ivBack, @NonNull ImageView ivPin, @NonNull FrameLayout mapContainer,
      @NonNull TextView subText, @NonNull MaterialToolbar toolBar, @NonNull TextView tvSubmitBtn) {
    this.rootView = rootView;
    this.autoCompleteView = autoCompleteView;
    this.btnFind = btnFind;
    this.circularProgress = circularProgress;
    this.foRelativeSave = foRelativeSave;
    this.ivBack = ivBack;
    this.ivPin = ivPin;
    this.mapContainer = mapContainer;
    this.subText = subText;
    this.toolBar = toolBar;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params, and the returned view stays the
    // layout's own RelativeLayout root, which bind casts.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // parent must be non-null when attachToParent is true. bind runs after addView, so a missing
    // view throws with root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in 'id'.
    int id;
    // Any null lookup breaks out with id still holding that view's id. Reaching the return means
    // all ten views were found beneath rootView.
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

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.fo_relative_save;
      RelativeLayout foRelativeSave = ViewBindings.findChildViewById(rootView, id);
      if (foRelativeSave == null) {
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

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new FragmentMapBinding((RelativeLayout) rootView, autoCompleteView, btnFind,
          circularProgress, foRelativeSave, ivBack, ivPin, mapContainer, subText, toolBar,
          tvSubmitBtn);
    }
    // getResourceName gives a package:type/entry name for the message and throws
    // Resources.NotFoundException if the id is undefined. The failure is reported as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
