/*
 * Binds the home-button layout to typed fields. inflate inflates it detached, adds it to a parent
 * only on request, and passes the root to bind. bind treats the root itself as bgContent and looks
 * up ten children by ID in a fixed sequence. It stops at the first missing one and throws an
 * exception naming that ID; otherwise it builds an immutable holder whose final fields are
 * assigned once in the private constructor.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.evnelia.R;

public final class FragmentHomeButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView. bind assigns it from the root rather than finding it by ID.
   */
  @NonNull
  public final RelativeLayout bgContent;

  @NonNull
  public final CardView btnOpenMap;

  @NonNull
  public final ImageView icDrawer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final RelativeLayout lnContainer;

  @NonNull
  public final RelativeLayout lnTopBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitleBtn;

  /**
   * Several adjacent parameters share the RelativeLayout type (bgContent, lnContainer,
   * lnTopBanner, rlContainer), so reordering arguments at the call in bind would compile and
   * silently swap those fields.
   */
  private FragmentHomeButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgContent, @NonNull CardView btnOpenMap, @NonNull ImageView icDrawer,
      @NonNull ImageView ivBackground, @NonNull ImageView ivTopBanner,
      @NonNull RelativeLayout lnContainer, @NonNull RelativeLayout lnTopBanner,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitleBtn) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.btnOpenMap = btnOpenMap;
    this.icDrawer = icDrawer;
    this.ivBackground = ivBackground;
    this.ivTopBanner = ivTopBanner;
    this.lnContainer = lnContainer;
    this.lnTopBanner = lnTopBanner;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.toolbar = toolbar;
    this.tvTitleBtn = tvTitleBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind. With true it
    // would return the parent, so attaching is done by addView instead. That call requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before a missing child can be reported.
      RelativeLayout bgContent = (RelativeLayout) rootView;

      // id is set before each lookup so that, after a break, it holds the ID that returned null.
      id = R.id.btn_open_map;
      CardView btnOpenMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMap == null) {
        break missingId;
      }

      id = R.id.ic_drawer;
      ImageView icDrawer = ViewBindings.findChildViewById(rootView, id);
      if (icDrawer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.ln_container;
      RelativeLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.ln_top_banner;
      RelativeLayout lnTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (lnTopBanner == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title_btn;
      TextView tvTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBtn == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as bgContent, so getRoot and bgContent
      // refer to one view.
      return new FragmentHomeButtonBinding((RelativeLayout) rootView, bgContent, btnOpenMap,
          icDrawer, ivBackground, ivTopBanner, lnContainer, lnTopBanner, progressBar, rlContainer,
          toolbar, tvTitleBtn);
    }
    // Reached only by a break. For example, if tv_title_btn is absent, the first nine lookups
    // succeed, id equals R.id.tv_title_btn, and the thrown NullPointerException message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
