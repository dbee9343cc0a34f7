/*
 * Gives typed access to the RelativeLayout root of item_branch_list_category and its three
 * children: a rounded image, a label and a plain View. The inflate overloads always finish in
 * bind. bind resolves the three ids in order and either returns a fully populated binding or
 * throws naming the first one missing.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evnelia.R;

public final class ItemBranchListCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView roundedIv;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View underline;

  private ItemBranchListCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView roundedIv, @NonNull TextView tvLabel, @NonNull View underline) {
    this.rootView = rootView;
    this.roundedIv = roundedIv;
    this.tvLabel = tvLabel;
    this.underline = underline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBranchListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBranchListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done afterwards by addView, so the
    // view passed to bind is always the item root itself.
    View root = inflater.inflate(R.layout.item_branch_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBranchListCategoryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    // If all three are absent, the search stops at rounded_iv and reports it. underline is looked
    // up as a plain View, so a view of any type with that id satisfies it.
    missingId: {
      id = R.id.rounded_iv;
      RoundedImageView roundedIv = ViewBindings.findChildViewById(rootView, id);
      if (roundedIv == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      return new ItemBranchListCategoryBinding((RelativeLayout) rootView, roundedIv, tvLabel,
          underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
