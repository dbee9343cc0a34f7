/*
 * Gives typed access to the views of the marketing preferences layout, whose root is a
 * RelativeLayout. Either inflate overload turns the layout resource into a view tree and hands its
 * root to bind. bind looks up ten required children by id and throws at the first one absent;
 * otherwise it builds the holder through the private constructor. Every reference is final and set
 * once, so a holder stays tied to the one tree it was bound to, and a new tree needs a new call to
 * inflate or bind.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evnelia.R;

public final class FragmentMarketingPreferencesBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardEmail;

  @NonNull
  public final CardView cardPushNotification;

  @NonNull
  public final CardView cardSms;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final Switch swEmail;

  @NonNull
  public final Switch swPush;

  @NonNull
  public final Switch swSms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentMarketingPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardEmail, @NonNull CardView cardPushNotification,
      @NonNull CardView cardSms, @NonNull MaterialToolbar frTitle, @NonNull ImageView icBack,
      @NonNull LinearProgressIndicator linearProgress, @NonNull Switch swEmail,
      @NonNull Switch swPush, @NonNull Switch swSms, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardEmail = cardEmail;
    this.cardPushNotification = cardPushNotification;
    this.cardSms = cardSms;
    this.frTitle = frTitle;
    this.icBack = icBack;
    this.linearProgress = linearProgress;
    this.swEmail = swEmail;
    this.swPush = swPush;
    this.swSms = swSms;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketingPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no parent to build params from
    // and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, so inflate returns the layout's own root rather
    // than parent; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_marketing_preferences, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the layout root for bind; attachToParent true with
      // a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout holding all ten ids, not only one built by
   * inflate.
   */
  @NonNull
  public static FragmentMarketingPreferencesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in a fixed order, and only the first absent one is reported: with card_sms
      // and sw_email both missing, the message names card_sms.
      id = R.id.card_email;
      // findChildViewById is generic, so its result is cast to CardView at this assignment; a view
      // with this id but an unrelated class throws ClassCastException instead of taking the break.
      CardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.card_push_notification;
      CardView cardPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (cardPushNotification == null) {
        break missingId;
      }

      id = R.id.card_sms;
      CardView cardSms = ViewBindings.findChildViewById(rootView, id);
      if (cardSms == null) {
        break missingId;
      }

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

      id = R.id.linear_progress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.sw_email;
      Switch swEmail = ViewBindings.findChildViewById(rootView, id);
      if (swEmail == null) {
        break missingId;
      }

      id = R.id.sw_push;
      Switch swPush = ViewBindings.findChildViewById(rootView, id);
      if (swPush == null) {
        break missingId;
      }

      id = R.id.sw_sms;
      Switch swSms = ViewBindings.findChildViewById(rootView, id);
      if (swSms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; a root that is not a RelativeLayout still
      // fails this cast with ClassCastException.
      return new FragmentMarketingPreferencesBinding((RelativeLayout) rootView, cardEmail,
          cardPushNotification, cardSms, frTitle, icBack, linearProgress, swEmail, swPush, swSms,
          tvTitle);
    }
    // Turns the int id into its full resource name (package, type and entry) so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
