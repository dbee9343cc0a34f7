/*
 * Binds the four required child views of the add-item-image layout to typed final fields under its
 * RelativeLayout root. inflate creates the tree and passes it to bind. bind looks up each child by
 * ID and builds the instance only when all four are present; otherwise it throws an exception with
 * the missing view's resource name.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ortiz.touchview.TouchImageView;
import com.evnelia.R;

public final class FragmentAddItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar frTitle;

  @NonNull
  public final ImageView icBack;

  /**
   * A TouchImageView from the com.ortiz.touchview library, required under the img_preview ID.
   */
  @NonNull
  public final TouchImageView imgPreview;

  @NonNull
  public final CircularProgressIndicator progress;

  private FragmentAddItemImageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialToolbar frTitle, @NonNull ImageView icBack,
      @NonNull TouchImageView imgPreview, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.frTitle = frTitle;
    this.icBack = icBack;
    this.imgPreview = imgPreview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment, if requested, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddItemImageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the ID of the first missing view.
    int id;
    // Example: if fr_title and ic_back exist but img_preview does not, the third check exits with
    // id set to R.id.img_preview, and progress is never looked up.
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

      id = R.id.img_preview;
      TouchImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException even though every child was found.
      return new FragmentAddItemImageBinding((RelativeLayout) rootView, frTitle, icBack, imgPreview,
          progress);
    }
    // Turns the failing ID into its full package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
