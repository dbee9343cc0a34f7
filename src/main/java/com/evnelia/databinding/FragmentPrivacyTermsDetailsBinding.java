/*
 * Gives typed access to the fragment_privacy_terms_details layout: a back icon, a title TextView,
 * a Material LinearProgressIndicator and a WebView, under a LinearLayout root. inflate builds the
 * view tree and passes it to bind, which resolves the four ids in a fixed order and constructs the
 * binding only when all of them are present. Otherwise it throws, naming the first id it could not
 * find.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.evnelia.R;

/**
 * Binding for fragment_privacy_terms_details.
 */
public final class FragmentPrivacyTermsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearProgressIndicator adLinearProgress;

  @NonNull
  public final WebView webview;

  private FragmentPrivacyTermsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icBack,
      @NonNull TextView tvTitle,
      @NonNull LinearProgressIndicator adLinearProgress,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.tvTitle = tvTitle;
    this.adLinearProgress = adLinearProgress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyTermsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent and no
    // layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyTermsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the result is always the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_privacy_terms_details, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyTermsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup; id keeps the value set
    // just before the lookup that failed.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ad_linear_progress;
      // The lookup is typed by the assignment target, so a view with this id of another class
      // fails with ClassCastException, not with the missing-view error.
      LinearProgressIndicator adLinearProgress = ViewBindings.findChildViewById(rootView, id);
      if (adLinearProgress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new FragmentPrivacyTermsDetailsBinding((LinearLayout) rootView,
          icBack,
          tvTitle,
          adLinearProgress,
          webview);
    }
    // Converts the last id written above into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
