/*
 * Holds typed references to the views of the activity_main layout: a DrawerLayout root, a fragment
 * container, a NavigationView, name and mail texts, two LinearLayout panels, and a set of text
 * items whose ids start with nav_. inflate builds the view tree and hands it to bind, which looks
 * up each required child by id once. The results are kept in final fields, so callers read them
 * without further findViewById calls. If any required view is absent, bind throws before any
 * binding object exists.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.navigation.NavigationView;

import com.evnelia.R;

/**
 * Binding for activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same DrawerLayout object as rootView. bind fills it with the root itself rather
   * than a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView exitApp;

  /**
   * layoutLoggedOut and mainLoggedIn are two separate LinearLayouts. The binding only hands both
   * out and leaves it to its callers to decide which one is shown.
   */
  @NonNull
  public final LinearLayout layoutLoggedOut;

  @NonNull
  public final LinearLayout mainLoggedIn;

  /**
   * Items ending in Log are separate views with their own ids, such as nav_change_language and
   * nav_change_language_log, so each needs its own listener or text.
   */
  @NonNull
  public final TextView navChangeLanguage;

  @NonNull
  public final TextView navChangeLanguageLog;

  @NonNull
  public final TextView navCreateAccount;

  @NonNull
  public final TextView navDeleteAccount;

  @NonNull
  public final TextView navDeliveryAddresses;

  /**
   * Looked up by id like the others. The binding holds only the container view, not any fragment
   * placed in it.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView navLogIn;

  @NonNull
  public final TextView navMarketingPreferences;

  @NonNull
  public final TextView navOrderNow;

  @NonNull
  public final TextView navOrderNowLog;

  @NonNull
  public final TextView navPreviousOrders;

  @NonNull
  public final TextView navPrivacyTerms;

  @NonNull
  public final TextView navPrivacyTermsLog;

  @NonNull
  public final TextView navSupport;

  @NonNull
  public final TextView navUpdatePassword;

  @NonNull
  public final TextView navUserProfile;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout,
      @NonNull TextView exitApp,
      @NonNull LinearLayout layoutLoggedOut,
      @NonNull LinearLayout mainLoggedIn,
      @NonNull TextView navChangeLanguage,
      @NonNull TextView navChangeLanguageLog,
      @NonNull TextView navCreateAccount,
      @NonNull TextView navDeleteAccount,
      @NonNull TextView navDeliveryAddresses,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull TextView navLogIn,
      @NonNull TextView navMarketingPreferences,
      @NonNull TextView navOrderNow,
      @NonNull TextView navOrderNowLog,
      @NonNull TextView navPreviousOrders,
      @NonNull TextView navPrivacyTerms,
      @NonNull TextView navPrivacyTermsLog,
      @NonNull TextView navSupport,
      @NonNull TextView navUpdatePassword,
      @NonNull TextView navUserProfile,
      @NonNull NavigationView navView,
      @NonNull TextView tvMail,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.exitApp = exitApp;
    this.layoutLoggedOut = layoutLoggedOut;
    this.mainLoggedIn = mainLoggedIn;
    this.navChangeLanguage = navChangeLanguage;
    this.navChangeLanguageLog = navChangeLanguageLog;
    this.navCreateAccount = navCreateAccount;
    this.navDeleteAccount = navDeleteAccount;
    this.navDeliveryAddresses = navDeliveryAddresses;
    this.navHostFragment = navHostFragment;
    this.navLogIn = navLogIn;
    this.navMarketingPreferences = navMarketingPreferences;
    this.navOrderNow = navOrderNow;
    this.navOrderNowLog = navOrderNowLog;
    this.navPreviousOrders = navPreviousOrders;
    this.navPrivacyTerms = navPrivacyTerms;
    this.navPrivacyTermsLog = navPrivacyTermsLog;
    this.navSupport = navSupport;
    this.navUpdatePassword = navUpdatePassword;
    this.navUserProfile = navUserProfile;
    this.navView = navView;
    this.tvMail = tvMail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout type rather than View, so callers can work the drawer from
    // getRoot() without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the root's layout parameters are resolved, but never lets the inflater
    // attach. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here with a NullPointerException, so
      // true must come with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the first view that was not
    // found.
    int id;
    // Labelled block: a failed lookup jumps to the error code after it, and only the full chain of
    // successful lookups reaches the return.
    missingId: {
      id = R.id.exit_app;
      // findChildViewById searches the root's children and their descendants, so the root's own id
      // is never matched. Lookups run in the order listed. For example, if both exit_app and
      // tv_name are absent, the error names exit_app.
      TextView exitApp = ViewBindings.findChildViewById(rootView, id);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.layout_logged_out;
      LinearLayout layoutLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedOut == null) {
        break missingId;
      }

      id = R.id.main_logged_in;
      LinearLayout mainLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (mainLoggedIn == null) {
        break missingId;
      }

      id = R.id.nav_change_language;
      TextView navChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (navChangeLanguage == null) {
        break missingId;
      }

      id = R.id.nav_change_language_log;
      TextView navChangeLanguageLog = ViewBindings.findChildViewById(rootView, id);
      if (navChangeLanguageLog == null) {
        break missingId;
      }

      id = R.id.nav_create_account;
      TextView navCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (navCreateAccount == null) {
        break missingId;
      }

      id = R.id.nav_delete_account;
      TextView navDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (navDeleteAccount == null) {
        break missingId;
      }

      id = R.id.nav_delivery_addresses;
      TextView navDeliveryAddresses = ViewBindings.findChildViewById(rootView, id);
      if (navDeliveryAddresses == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_log_in;
      TextView navLogIn = ViewBindings.findChildViewById(rootView, id);
      if (navLogIn == null) {
        break missingId;
      }

      id = R.id.nav_marketing_preferences;
      TextView navMarketingPreferences = ViewBindings.findChildViewById(rootView, id);
      if (navMarketingPreferences == null) {
        break missingId;
      }

      id = R.id.nav_order_now;
      TextView navOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (navOrderNow == null) {
        break missingId;
      }

      id = R.id.nav_order_now_log;
      TextView navOrderNowLog = ViewBindings.findChildViewById(rootView, id);
      if (navOrderNowLog == null) {
        break missingId;
      }

      id = R.id.nav_previous_orders;
      TextView navPreviousOrders = ViewBindings.findChildViewById(rootView, id);
      if (navPreviousOrders == null) {
        break missingId;
      }

      id = R.id.nav_privacy_terms;
      TextView navPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacyTerms == null) {
        break missingId;
      }

      id = R.id.nav_privacy_terms_log;
      TextView navPrivacyTermsLog = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacyTermsLog == null) {
        break missingId;
      }

      id = R.id.nav_support;
      TextView navSupport = ViewBindings.findChildViewById(rootView, id);
      if (navSupport == null) {
        break missingId;
      }

      id = R.id.nav_update_password;
      TextView navUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (navUpdatePassword == null) {
        break missingId;
      }

      id = R.id.nav_user_profile;
      TextView navUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (navUserProfile == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The casts run only after every lookup has passed. A root that is not a DrawerLayout
      // therefore fails with a ClassCastException rather than the missing-view error.
      return new ActivityMainBinding((DrawerLayout) rootView,
          (DrawerLayout) rootView,
          exitApp,
          layoutLoggedOut,
          mainLoggedIn,
          navChangeLanguage,
          navChangeLanguageLog,
          navCreateAccount,
          navDeleteAccount,
          navDeliveryAddresses,
          navHostFragment,
          navLogIn,
          navMarketingPreferences,
          navOrderNow,
          navOrderNowLog,
          navPreviousOrders,
          navPrivacyTerms,
          navPrivacyTermsLog,
          navSupport,
          navUpdatePassword,
          navUserProfile,
          navView,
          tvMail,
          tvName);
    }
    // getResourceName gives the full name, of the form package:id/nav_view, so the message shows
    // which id the layout lacks. Java keeps labels in a separate namespace, which lets this local
    // reuse the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
