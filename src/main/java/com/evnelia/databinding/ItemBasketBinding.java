/*
 * Binds the item_basket layout, a LinearLayout root holding thirteen child views: four ImageViews,
 * one plain View, two LinearLayouts, one RelativeLayout and five TextViews. inflate builds the
 * tree, attaching it only when asked, and passes it to bind. bind finds every child by ID in a
 * fixed order and either returns a binding holding all thirteen or throws a NullPointerException
 * naming the first missing ID. The private constructor is reached only from bind, so no instance
 * holds a null view.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class ItemBasketBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView basketCheckBox;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts any view
   * type with the ID basket_first_line.
   */
  @NonNull
  public final View basketFirstLine;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imgMinus;

  @NonNull
  public final ImageView imgPlus;

  /**
   * lnInstruction and subContainer are nested LinearLayouts; bind finds them as descendants of the
   * root, so only their IDs matter, not their depth in the tree.
   */
  @NonNull
  public final LinearLayout lnInstruction;

  /**
   * The quantity views are bound as separate fields alongside this container; bind checks only
   * that each one exists.
   */
  @NonNull
  public final RelativeLayout quantityContainer;

  @NonNull
  public final LinearLayout subContainer;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvNameOptionGroup;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQuantityTitle;

  /**
   * Takes all thirteen children plus the root in the order bind finds them; adding a view to the
   * layout needs a new field, a parameter here and a lookup in bind.
   */
  private ItemBasketBinding(@NonNull LinearLayout rootView, @NonNull ImageView basketCheckBox,
      @NonNull View basketFirstLine, @NonNull ImageView delete, @NonNull ImageView imgMinus,
      @NonNull ImageView imgPlus, @NonNull LinearLayout lnInstruction,
      @NonNull RelativeLayout quantityContainer, @NonNull LinearLayout subContainer,
      @NonNull TextView tvInstruction, @NonNull TextView tvNameOptionGroup,
      @NonNull TextView tvPrice, @NonNull TextView tvQuantity, @NonNull TextView tvQuantityTitle) {
    this.rootView = rootView;
    this.basketCheckBox = basketCheckBox;
    this.basketFirstLine = basketFirstLine;
    this.delete = delete;
    this.imgMinus = imgMinus;
    this.imgPlus = imgPlus;
    this.lnInstruction = lnInstruction;
    this.quantityContainer = quantityContainer;
    this.subContainer = subContainer;
    this.tvInstruction = tvInstruction;
    this.tvNameOptionGroup = tvNameOptionGroup;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvQuantityTitle = tvQuantityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root uses only the layout params in its own XML and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that attaching happens only through addView below; attachToParent
    // set to true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break reports the view that failed. For example, if
    // img_minus is absent, the first four lookups succeed, id is left as img_minus, and the
    // message names it even if later views are missing as well.
    missingId: {
      id = R.id.basket_check_box;
      ImageView basketCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (basketCheckBox == null) {
        break missingId;
      }

      id = R.id.basket_first_line;
      // Found without a narrower type, so any view class under this ID passes.
      View basketFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (basketFirstLine == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.img_minus;
      ImageView imgMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgMinus == null) {
        break missingId;
      }

      id = R.id.img_plus;
      ImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.ln_instruction;
      LinearLayout lnInstruction = ViewBindings.findChildViewById(rootView, id);
      if (lnInstruction == null) {
        break missingId;
      }

      id = R.id.quantity_container;
      RelativeLayout quantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityContainer == null) {
        break missingId;
      }

      id = R.id.sub_container;
      LinearLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_name_option_group;
      TextView tvNameOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOptionGroup == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_quantity_title;
      TextView tvQuantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemBasketBinding((LinearLayout) rootView, basketCheckBox, basketFirstLine, delete,
          imgMinus, imgPlus, lnInstruction, quantityContainer, subContainer, tvInstruction,
          tvNameOptionGroup, tvPrice, tvQuantity, tvQuantityTitle);
    }
    // getResourceName gives the name of the failing ID for the message, and throws
    // Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
