/*
 * Wraps a view tree built from the fragment_create_review layout, whose root must be a
 * RelativeLayout, and exposes nine required child views as non-null fields, among them three
 * RatingBars, an EditText and a Button. Creation always goes through bind, either directly on an
 * existing root or via inflate, and bind checks the views in the order they are declared. A
 * missing view makes bind throw instead of returning, so code holding an instance can use every
 * field without null checks.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.evnelia.R;

/**
 * Binding for fragment_create_review.
 */
public final class FragmentCreateReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RatingBar rateFoodQuality;

  @NonNull
  public final RatingBar rateDeliveryService;

  @NonNull
  public final RatingBar rateValueForMoney;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Takes the already checked views in declaration order; only bind calls it.
   */
  private FragmentCreateReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icBack,
      @NonNull TextView tvTitle,
      @NonNull TextView tvName,
      @NonNull RatingBar rateFoodQuality,
      @NonNull RatingBar rateDeliveryService,
      @NonNull RatingBar rateValueForMoney,
      @NonNull EditText edtComment,
      @NonNull Button btnSend,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.tvTitle = tvTitle;
    this.tvName = tvName;
    this.rateFoodQuality = rateFoodQuality;
    this.rateDeliveryService = rateDeliveryService;
    this.rateValueForMoney = rateValueForMoney;
    this.edtComment = edtComment;
    this.btnSend = btnSend;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached, so this call returns the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_create_review, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateReviewBinding bind(@NonNull View rootView) {
    // Tracks the ID searched last; the error path reads it to name the missing view.
    int id;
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // For example, if rate_food_quality is missing, the three views above were already found,
      // the break skips the five remaining lookups, and the message names rate_food_quality.
      id = R.id.rate_food_quality;
      RatingBar rateFoodQuality = ViewBindings.findChildViewById(rootView, id);
      if (rateFoodQuality == null) {
        break missingId;
      }

      id = R.id.rate_delivery_service;
      RatingBar rateDeliveryService = ViewBindings.findChildViewById(rootView, id);
      if (rateDeliveryService == null) {
        break missingId;
      }

      id = R.id.rate_value_for_money;
      RatingBar rateValueForMoney = ViewBindings.findChildViewById(rootView, id);
      if (rateValueForMoney == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type throws ClassCastException here.
      return new FragmentCreateReviewBinding((RelativeLayout) rootView,
          icBack,
          tvTitle,
          tvName,
          rateFoodQuality,
          rateDeliveryService,
          rateValueForMoney,
          edtComment,
          btnSend,
          progress);
    }
    // getResourceName gives the full name of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
