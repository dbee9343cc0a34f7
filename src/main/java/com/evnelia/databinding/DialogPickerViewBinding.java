/*
 * Binds the dialog_picker_view layout. Under its LinearLayout root it holds a close image, a date
 * text, a content LinearLayout, a ListView, a select button with its label text, and both a
 * circular and a linear progress view. inflate builds the tree and passes it to bind, which
 * resolves each of the eight children by id once and keeps them in final fields. A missing one
 * stops the binding with an exception.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.evnelia.R;

/**
 * Binding for dialog_picker_view.
 */
public final class DialogPickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight child views are required, so a layout variant that drops one fails in bind rather
   * than leaving a null field.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout btnSelect;

  @NonNull
  public final TextView tvSelect;

  /**
   * Both progress views are bound. This class does not choose which one is shown.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private DialogPickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose,
      @NonNull TextView tvDate,
      @NonNull LinearLayout content,
      @NonNull ListView listView,
      @NonNull RelativeLayout btnSelect,
      @NonNull TextView tvSelect,
      @NonNull ProgressBar progressCircular,
      @NonNull LinearProgressIndicator linearProgress) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvDate = tvDate;
    this.content = content;
    this.listView = listView;
    this.btnSelect = btnSelect;
    this.tvSelect = tvSelect;
    this.progressCircular = progressCircular;
    this.linearProgress = linearProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static DialogPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent so the root's layout parameters are resolved, but leaves attaching
    // to the flag below.
    View root = inflater.inflate(R.layout.dialog_picker_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickerViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error after the block can name it.
    int id;
    // The order is img_close, tv_date, content, list_view, btn_select, tv_select,
    // progress_circular, linear_progress. A break at any step skips the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.content;
      // A view found with this id but of another type fails with a ClassCastException at this
      // assignment, not with the missing-view error. The same holds for every typed lookup here.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.btn_select;
      RelativeLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eight lookups have passed.
      return new DialogPickerViewBinding((LinearLayout) rootView,
          imgClose,
          tvDate,
          content,
          listView,
          btnSelect,
          tvSelect,
          progressCircular,
          linearProgress);
    }
    // If progress_circular is the first view absent, for example, id still holds its value and the
    // message ends in the resource name package:id/progress_circular.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
