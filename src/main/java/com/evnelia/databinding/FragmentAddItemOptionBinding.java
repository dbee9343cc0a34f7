/*
 * Turns the fragment_add_item_option layout into typed view references. inflate builds the view
 * tree and passes its root to bind. bind looks up the title card text, the description text and
 * the title container by id, then wraps them with the root. A binding object exists only when all
 * three views are found, so its public fields can be used without null checks.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class FragmentAddItemOptionBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView adbTvTitleCard;

@NonNull
public final TextView adbTvTitleDesc;

@NonNull
public final RelativeLayout titleContainer;

private FragmentAddItemOptionBinding(@NonNull LinearLayout rootView,
    @NonNull TextView adbTvTitleCard, @NonNull TextView adbTvTitleDesc,
    @NonNull RelativeLayout titleContainer) {
  this.rootView = rootView;
  this.adbTvTitleCard = adbTvTitleCard;
  this.adbTvTitleDesc = adbTvTitleDesc;
  this.titleContainer = titleContainer;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentAddItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentAddItemOptionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that the value returned here is the layout's own root, not the
  // parent, because bind needs that root. A given parent still supplies layout params, and the
  // view is attached by hand below.
  View root = inflater.inflate(R.layout.fragment_add_item_option, parent, false);
  // attachToParent true needs a non-null parent, because addView is called on it directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentAddItemOptionBinding bind(@NonNull View rootView) {
  // Each lookup records its id so a missing view can be reported by name.
  int id;
  missingId: {
    id = R.id.adb_tv_title_card;
    TextView adbTvTitleCard = ViewBindings.findChildViewById(rootView, id);
    if (adbTvTitleCard == null) {
      break missingId;
    }

    id = R.id.adb_tv_title_desc;
    TextView adbTvTitleDesc = ViewBindings.findChildViewById(rootView, id);
    if (adbTvTitleDesc == null) {
      break missingId;
    }

    id = R.id.title_container;
    RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
    if (titleContainer == null) {
      break missingId;
    }

    // The layout root must be a LinearLayout; any other root type fails this cast even after every
    // lookup has succeeded.
    return new FragmentAddItemOptionBinding((LinearLayout) rootView, adbTvTitleCard,
        adbTvTitleDesc, titleContainer);
  }
  // This line runs only after a break, so id holds the first lookup that failed; views later in
  // the sequence are never checked.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
