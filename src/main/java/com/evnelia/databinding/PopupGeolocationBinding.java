/*
 * Binds the popup_geolocation layout, giving typed access to three row containers, two check icons
 * and an address text. The one-argument inflate delegates with no parent. The three-argument form
 * inflates the layout, optionally attaches it, and then calls bind. bind resolves all six views by
 * id in a fixed order and returns a binding only when every one is present. Otherwise it throws,
 * naming the first id that was missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class PopupGeolocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as an ImageView. bind assigns the lookup result to this type, so a view of another type
   * under the same id throws ClassCastException.
   */
  @NonNull
  public final ImageView imgCurrentLocCheck;

  @NonNull
  public final ImageView imgLastSearchCheck;

  /**
   * Each of the three row containers is a LinearLayout found by its own id. None of them is the
   * root, which is held separately in rootView.
   */
  @NonNull
  public final LinearLayout lnCurrentLoc;

  @NonNull
  public final LinearLayout lnLastSearched;

  @NonNull
  public final LinearLayout lnNewAddress;

  @NonNull
  public final TextView tvLastAddress;

  private PopupGeolocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCurrentLocCheck, @NonNull ImageView imgLastSearchCheck,
      @NonNull LinearLayout lnCurrentLoc, @NonNull LinearLayout lnLastSearched,
      @NonNull LinearLayout lnNewAddress, @NonNull TextView tvLastAddress) {
    this.rootView = rootView;
    this.imgCurrentLocCheck = imgCurrentLocCheck;
    this.imgLastSearchCheck = imgLastSearchCheck;
    this.lnCurrentLoc = lnCurrentLoc;
    this.lnLastSearched = lnLastSearched;
    this.lnNewAddress = lnNewAddress;
    this.tvLastAddress = tvLastAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that attachToParent alone controls addView. A true
    // flag with a null parent fails on that call.
    View root = inflater.inflate(R.layout.popup_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGeolocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // id is overwritten before every lookup, so after a break it names the failed one. For
    // example, with ln_current_loc missing, both icon lookups pass, id becomes
    // R.id.ln_current_loc, the exception names it, and the three later lookups never run.
    missingId: {
      id = R.id.img_current_loc_check;
      ImageView imgCurrentLocCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentLocCheck == null) {
        break missingId;
      }

      id = R.id.img_last_search_check;
      ImageView imgLastSearchCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgLastSearchCheck == null) {
        break missingId;
      }

      id = R.id.ln_current_loc;
      LinearLayout lnCurrentLoc = ViewBindings.findChildViewById(rootView, id);
      if (lnCurrentLoc == null) {
        break missingId;
      }

      id = R.id.ln_last_searched;
      LinearLayout lnLastSearched = ViewBindings.findChildViewById(rootView, id);
      if (lnLastSearched == null) {
        break missingId;
      }

      id = R.id.ln_new_address;
      LinearLayout lnNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (lnNewAddress == null) {
        break missingId;
      }

      id = R.id.tv_last_address;
      TextView tvLastAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLastAddress == null) {
        break missingId;
      }

      // All six lookups have passed by this point, so only the cast of the root to LinearLayout
      // can still fail.
      return new PopupGeolocationBinding((LinearLayout) rootView, imgCurrentLocCheck,
          imgLastSearchCheck, lnCurrentLoc, lnLastSearched, lnNewAddress, tvLastAddress);
    }
    // getResourceName turns the saved id into its package:type/entry form, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
