/*
 * Gives typed access to the fragment_auth layout: a toolbar with a left icon and title text, a
 * TabLayout, and a ViewPager2. The two inflate overloads create the view tree and feed its root
 * into bind. bind resolves each id among the root's children and returns a binding only when all
 * five views are present.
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
import com.google.android.material.tabs.TabLayout;
import com.evnelia.R;

public final class FragmentAuthBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView auIcLeft;

@NonNull
public final TabLayout auTabLayout;

@NonNull
public final MaterialToolbar auToolbar;

@NonNull
public final TextView auTvTitle;

@NonNull
public final ViewPager2 auViewPager;

private FragmentAuthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView auIcLeft,
    @NonNull TabLayout auTabLayout, @NonNull MaterialToolbar auToolbar,
    @NonNull TextView auTvTitle, @NonNull ViewPager2 auViewPager) {
  this.rootView = rootView;
  this.auIcLeft = auIcLeft;
  this.auTabLayout = auTabLayout;
  this.auToolbar = auToolbar;
  this.auTvTitle = auTvTitle;
  this.auViewPager = auViewPager;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The false flag makes inflate return the layout's own root, which bind casts. Any parent passed
  // in contributes only layout params until it is attached below.
  View root = inflater.inflate(R.layout.fragment_auth, parent, false);
  // Attaching requires a non-null parent, because addView is called on it with no check.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentAuthBinding bind(@NonNull View rootView) {
  // Each lookup records its id so a missing view can be reported by name.
  int id;
  // Each lookup sets id before searching, so a break leaves the id of the first missing view for
  // the error below.
  missingId: {
    id = R.id.au_ic_left;
    ImageView auIcLeft = ViewBindings.findChildViewById(rootView, id);
    if (auIcLeft == null) {
      break missingId;
    }

    id = R.id.au_tab_layout;
    TabLayout auTabLayout = ViewBindings.findChildViewById(rootView, id);
    if (auTabLayout == null) {
      break missingId;
    }

    id = R.id.au_toolbar;
    MaterialToolbar auToolbar = ViewBindings.findChildViewById(rootView, id);
    if (auToolbar == null) {
      break missingId;
    }

    id = R.id.au_tv_title;
    TextView auTvTitle = ViewBindings.findChildViewById(rootView, id);
    if (auTvTitle == null) {
      break missingId;
    }

    id = R.id.au_view_pager;
    ViewPager2 auViewPager = ViewBindings.findChildViewById(rootView, id);
    if (auViewPager == null) {
      break missingId;
    }

    // The cast needs the layout root to be a RelativeLayout. The tab layout and view pager are
    // only stored here; nothing links them.
    return new FragmentAuthBinding((RelativeLayout) rootView, auIcLeft, auTabLayout, auToolbar,
        auTvTitle, auViewPager);
  }
  // Reached only when a lookup returned null. The id is turned into its full resource name, so the
  // exception text identifies the missing view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
