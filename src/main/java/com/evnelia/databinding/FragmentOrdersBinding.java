/*
 * Gives typed access to six views of the fragment_orders layout, whose root must be a
 * RelativeLayout. The inflate methods build the tree and pass its root to bind, which looks up
 * each view by id, stops at the first missing one, and only then constructs the instance, so every
 * field is non-null once built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.evnelia.R;

public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView orIcLeft;

  @NonNull
  public final TabLayout orTabLayout;

  @NonNull
  public final MaterialToolbar orToolbar;

  @NonNull
  public final TextView orTvTitle;

  @NonNull
  public final ViewPager2 orViewPager;

  /**
   * Private so only bind creates instances; parameter order matches the lookup order in bind.
   */
  private FragmentOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ImageView orIcLeft,
      @NonNull TabLayout orTabLayout, @NonNull MaterialToolbar orToolbar,
      @NonNull TextView orTvTitle, @NonNull ViewPager2 orViewPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.orIcLeft = orIcLeft;
    this.orTabLayout = orTabLayout;
    this.orToolbar = orToolbar;
    this.orTvTitle = orTvTitle;
    this.orViewPager = orViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root rather than parent, while parent still
    // supplies layout params; attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each break jumps past the block to the error code; success returns from inside, so that code
    // runs only on a missing view.
    missingId: {
      // Lookups go in alphabetical order of id name, so if fab and or_toolbar are both missing,
      // only fab is reported.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.or_ic_left;
      ImageView orIcLeft = ViewBindings.findChildViewById(rootView, id);
      if (orIcLeft == null) {
        break missingId;
      }

      id = R.id.or_tab_layout;
      TabLayout orTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (orTabLayout == null) {
        break missingId;
      }

      id = R.id.or_toolbar;
      MaterialToolbar orToolbar = ViewBindings.findChildViewById(rootView, id);
      if (orToolbar == null) {
        break missingId;
      }

      id = R.id.or_tv_title;
      TextView orTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (orTvTitle == null) {
        break missingId;
      }

      id = R.id.or_view_pager;
      ViewPager2 orViewPager = ViewBindings.findChildViewById(rootView, id);
      if (orViewPager == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all six lookups have passed.
      return new FragmentOrdersBinding((RelativeLayout) rootView, fab, orIcLeft, orTabLayout,
          orToolbar, orTvTitle, orViewPager);
    }
    // Turns the numeric id into its resource name for the message; an id with no resource entry
    // throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
