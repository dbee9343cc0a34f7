/*
 * Binds the views of the fragment_support layout to typed fields, so callers reach the toolbar,
 * the back icon, three CardViews and two TextViews without repeated lookups. Both inflate
 * overloads build the tree and pass its root to bind, and bind can also be called directly on a
 * tree that already exists. bind looks up every view by ID and either returns a binding holding
 * all of them or throws, so no instance ever holds a missing view. The root must be a
 * LinearLayout.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.evnelia.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final CardView lnCallSupport;

  @NonNull
  public final CardView lnEmailSupport;

  @NonNull
  public final CardView lnLiveChat;

  @NonNull
  public final TextView tvCallSupport;

  @NonNull
  public final TextView tvTitle;

  private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar frTitle,
      @NonNull ImageView icBack, @NonNull CardView lnCallSupport,
      @NonNull CardView lnEmailSupport, @NonNull CardView lnLiveChat,
      @NonNull TextView tvCallSupport, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frTitle = frTitle;
    this.icBack = icBack;
    this.lnCallSupport = lnCallSupport;
    this.lnEmailSupport = lnEmailSupport;
    this.lnLiveChat = lnLiveChat;
    this.tvCallSupport = tvCallSupport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so the parent only supplies layout params and the
    // attach happens in the next step; attachToParent set to true needs a non-null parent, because
    // addView on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first ID
    // in this order that was not found, and later views go unchecked. For example, if fr_title
    // exists but ic_back is absent, the block breaks at the second lookup and the message names
    // ic_back.
    missingId: {
      id = R.id.fr_title;
      MaterialToolbar frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ln_call_support;
      CardView lnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (lnCallSupport == null) {
        break missingId;
      }

      id = R.id.ln_email_support;
      CardView lnEmailSupport = ViewBindings.findChildViewById(rootView, id);
      if (lnEmailSupport == null) {
        break missingId;
      }

      id = R.id.ln_live_chat;
      CardView lnLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (lnLiveChat == null) {
        break missingId;
      }

      id = R.id.tv_call_support;
      TextView tvCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSupport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentSupportBinding((LinearLayout) rootView, frTitle, icBack, lnCallSupport,
          lnEmailSupport, lnLiveChat, tvCallSupport, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable; it
    // throws Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
