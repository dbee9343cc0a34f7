/*
 * Holds typed references to the views of the fragment_privacy_terms layout: a back icon and four
 * LinearLayout rows, with the layout's root kept private and handed out through getRoot(). Both
 * inflate overloads end in bind, which looks each view up by id under the root and only then calls
 * the private constructor. An instance therefore exists only when every required view was found,
 * and its final fields always point into that one inflated tree.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

/**
 * Binding for fragment_privacy_terms.
 */
public final class FragmentPrivacyTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayout lnTermsConditions;

  @NonNull
  public final LinearLayout lnPrivacyPolicy;

  @NonNull
  public final LinearLayout lnCookiesPolicy;

  @NonNull
  public final LinearLayout lnEula;

  private FragmentPrivacyTermsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icBack,
      @NonNull LinearLayout lnTermsConditions,
      @NonNull LinearLayout lnPrivacyPolicy,
      @NonNull LinearLayout lnCookiesPolicy,
      @NonNull LinearLayout lnEula) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.lnTermsConditions = lnTermsConditions;
    this.lnPrivacyPolicy = lnPrivacyPolicy;
    this.lnCookiesPolicy = lnCookiesPolicy;
    this.lnEula = lnEula;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater only uses parent to build the root's layout
    // params and returns the inflated view itself; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_privacy_terms, parent, false);
    // attachToParent true needs a non-null parent, since parent is the one that receives addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyTermsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so a break leaves id naming the first missing
    // view, and later views are never looked up.
    missingId: {
      id = R.id.ic_back;
      // Searches the root's descendants, not the root itself; a null result jumps past the return
      // to the throw below.
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ln_terms_conditions;
      LinearLayout lnTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (lnTermsConditions == null) {
        break missingId;
      }

      id = R.id.ln_privacy_policy;
      LinearLayout lnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (lnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ln_cookies_policy;
      LinearLayout lnCookiesPolicy = ViewBindings.findChildViewById(rootView, id);
      if (lnCookiesPolicy == null) {
        break missingId;
      }

      id = R.id.ln_eula;
      LinearLayout lnEula = ViewBindings.findChildViewById(rootView, id);
      if (lnEula == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; binding any other view type throws
      // ClassCastException here, after all lookups succeed.
      return new FragmentPrivacyTermsBinding((LinearLayout) rootView,
          icBack,
          lnTermsConditions,
          lnPrivacyPolicy,
          lnCookiesPolicy,
          lnEula);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing back icon
    // gives a message ending in id/ic_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
