/*
 * Wraps a view tree built from the fragment_branch_info layout, which has a RelativeLayout root
 * and a TabLayout, a ViewPager2 and a linear progress indicator among its required views. bind
 * resolves each view by ID and builds the instance only when all of them are present. Both inflate
 * overloads create the tree and then defer to bind.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import com.evnelia.R;

/**
 * Binding for fragment_branch_info.
 */
public final class FragmentBranchInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the androidx ViewPager2, so adapters and callbacks set on it use the ViewPager2 API.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearProgressIndicator progress;

  private FragmentBranchInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull TextView tvTitle,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager,
      @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBranchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing attaches the root and no parent supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_branch_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBranchInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id naming that view; for example, a missing
    // tab_layout means iv_back and tv_title were found and viewPager and progress were never
    // looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentBranchInfoBinding((RelativeLayout) rootView,
          ivBack,
          tvTitle,
          tabLayout,
          viewPager,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
