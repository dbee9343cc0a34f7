/*
 * Gives typed access to the thirty-one required views of the add-item layout, plus its
 * RelativeLayout root. inflate creates the tree from fragment_add_item and passes it to bind. bind
 * fetches each child by ID in declaration order and stops at the first one it cannot find,
 * throwing an exception with that view's resource name. Only a fully resolved tree produces an
 * instance. The final fields then keep pointing at those same views for as long as the binding
 * lives.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.ortiz.touchview.TouchImageView;
import com.evnelia.R;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class FragmentAddItemBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same view that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aaRelativeAddCard;

  @NonNull
  public final MaterialToolbar aaToolbar;

  @NonNull
  public final RelativeLayout adbCardInstructions;

  @NonNull
  public final CardView adbCardQuantity;

  @NonNull
  public final RelativeLayout adbRelativeCount;

  @NonNull
  public final TextView adbTvTitleInstructions;

  @NonNull
  public final CardView btnAddToCart;

  @NonNull
  public final CardView confirmCardPhone;

  /**
   * A Material text input. Read what the user typed through this widget; the binding holds only
   * view references, not their contents.
   */
  @NonNull
  public final TextInputEditText etInstructions;

  /**
   * TouchImageView comes from the com.ortiz.touchview library. bind requires it under
   * img_preview_full, separate from the plain ImageView bound from img_preview_part.
   */
  @NonNull
  public final TouchImageView imgPreviewFull;

  @NonNull
  public final ImageView imgPreviewPart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackFullImage;

  @NonNull
  public final ImageView ivBasket;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivPlus;

  /**
   * Typed as ConstraintLayout, so the view with layout_basket in the XML must be that class or a
   * subclass. Otherwise the typed assignment in bind throws ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final ConstraintLayout layoutBasket;

  @NonNull
  public final RelativeLayout layoutPicture;

  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final LinearLayout lnContainer2;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final RelativeLayout rlFullImage;

  /**
   * Bound from scroll_view here, while the card layout binds its field of the same name from a
   * scrollView ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBasket;

  @NonNull
  public final TextView tvBigButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, with one parameter per field in the same order as the declarations. Because bind is
   * the only caller, adding a view means changing the field, this list, the assignments and the
   * lookup together.
   */
  private FragmentAddItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aaRelativeAddCard, @NonNull MaterialToolbar aaToolbar,
      @NonNull RelativeLayout adbCardInstructions, @NonNull CardView adbCardQuantity,
      @NonNull RelativeLayout adbRelativeCount, @NonNull TextView adbTvTitleInstructions,
      @NonNull CardView btnAddToCart, @NonNull CardView confirmCardPhone,
      @NonNull TextInputEditText etInstructions, @NonNull TouchImageView imgPreviewFull,
      @NonNull ImageView imgPreviewPart, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackFullImage, @NonNull ImageView ivBasket, @NonNull ImageView ivMinus,
      @NonNull ImageView ivPicture, @NonNull ImageView ivPlus,
      @NonNull ConstraintLayout layoutBasket, @NonNull RelativeLayout layoutPicture,
      @NonNull LinearLayout lnContainer, @NonNull LinearLayout lnContainer2,
      @NonNull CircularProgressIndicator progress, @NonNull RelativeLayout rlFullImage,
      @NonNull ScrollView scrollView, @NonNull TextView tvBasket, @NonNull TextView tvBigButton,
      @NonNull TextView tvDescription, @NonNull TextView tvItemCount, @NonNull TextView tvName,
      @NonNull TextView tvQuantity, @NonNull TextView tvTitle) {
    // Straight stores with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.aaRelativeAddCard = aaRelativeAddCard;
    this.aaToolbar = aaToolbar;
    this.adbCardInstructions = adbCardInstructions;
    this.adbCardQuantity = adbCardQuantity;
    this.adbRelativeCount = adbRelativeCount;
    this.adbTvTitleInstructions = adbTvTitleInstructions;
    this.btnAddToCart = btnAddToCart;
    this.confirmCardPhone = confirmCardPhone;
    this.etInstructions = etInstructions;
    this.imgPreviewFull = imgPreviewFull;
    this.imgPreviewPart = imgPreviewPart;
    this.ivBack = ivBack;
    this.ivBackFullImage = ivBackFullImage;
    this.ivBasket = ivBasket;
    this.ivMinus = ivMinus;
    this.ivPicture = ivPicture;
    this.ivPlus = ivPlus;
    this.layoutBasket = layoutBasket;
    this.layoutPicture = layoutPicture;
    this.lnContainer = lnContainer;
    this.lnContainer2 = lnContainer2;
    this.progress = progress;
    this.rlFullImage = rlFullImage;
    this.scrollView = scrollView;
    this.tvBasket = tvBasket;
    this.tvBigButton = tvBigButton;
    this.tvDescription = tvDescription;
    this.tvItemCount = tvItemCount;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as RelativeLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root receives no layout params from a
   * parent and is left unattached.
   */
  @NonNull
  public static FragmentAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the root's XML layout params can be built. The false flag keeps
    // the return value as the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups for attached and detached roots.
    return bind(root);
  }

  /**
   * Accepts a tree from any source, such as a view a fragment has already inflated. The root must
   * be a RelativeLayout, or the final cast throws ClassCastException, and that happens only after
   * every lookup has run.
   */
  @NonNull
  public static FragmentAddItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the ID of the first missing view.
    int id;
    // Example: with aa_relative_add_card and aa_toolbar present but adb_card_instructions absent,
    // the third check breaks out holding R.id.adb_card_instructions, and the twenty-eight lookups
    // after it are skipped.
    missingId: {
      // The lookup order follows the field order, and it decides which ID gets reported when
      // several views are missing at once.
      id = R.id.aa_relative_add_card;
      RelativeLayout aaRelativeAddCard = ViewBindings.findChildViewById(rootView, id);
      if (aaRelativeAddCard == null) {
        break missingId;
      }

      id = R.id.aa_toolbar;
      MaterialToolbar aaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aaToolbar == null) {
        break missingId;
      }

      id = R.id.adb_card_instructions;
      RelativeLayout adbCardInstructions = ViewBindings.findChildViewById(rootView, id);
      if (adbCardInstructions == null) {
        break missingId;
      }

      id = R.id.adb_card_quantity;
      CardView adbCardQuantity = ViewBindings.findChildViewById(rootView, id);
      if (adbCardQuantity == null) {
        break missingId;
      }

      id = R.id.adb_relative_count;
      RelativeLayout adbRelativeCount = ViewBindings.findChildViewById(rootView, id);
      if (adbRelativeCount == null) {
        break missingId;
      }

      id = R.id.adb_tv_title_instructions;
      TextView adbTvTitleInstructions = ViewBindings.findChildViewById(rootView, id);
      if (adbTvTitleInstructions == null) {
        break missingId;
      }

      id = R.id.btn_add_to_cart;
      CardView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.confirm_card_phone;
      CardView confirmCardPhone = ViewBindings.findChildViewById(rootView, id);
      if (confirmCardPhone == null) {
        break missingId;
      }

      id = R.id.et_instructions;
      TextInputEditText etInstructions = ViewBindings.findChildViewById(rootView, id);
      if (etInstructions == null) {
        break missingId;
      }

      id = R.id.img_preview_full;
      TouchImageView imgPreviewFull = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewFull == null) {
        break missingId;
      }

      id = R.id.img_preview_part;
      ImageView imgPreviewPart = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewPart == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_full_image;
      ImageView ivBackFullImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackFullImage == null) {
        break missingId;
      }

      id = R.id.iv_basket;
      ImageView ivBasket = ViewBindings.findChildViewById(rootView, id);
      if (ivBasket == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.layout_basket;
      ConstraintLayout layoutBasket = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasket == null) {
        break missingId;
      }

      id = R.id.layout_picture;
      RelativeLayout layoutPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicture == null) {
        break missingId;
      }

      id = R.id.ln_container;
      LinearLayout lnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer == null) {
        break missingId;
      }

      id = R.id.ln_container2;
      LinearLayout lnContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (lnContainer2 == null) {
        break missingId;
      }

      // progress is also an ID in the add-item-image layout. The search stays inside rootView, so
      // only this tree's view is returned.
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_full_image;
      RelativeLayout rlFullImage = ViewBindings.findChildViewById(rootView, id);
      if (rlFullImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_basket;
      TextView tvBasket = ViewBindings.findChildViewById(rootView, id);
      if (tvBasket == null) {
        break missingId;
      }

      id = R.id.tv_big_button;
      TextView tvBigButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBigButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_item_count;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirty-one checks pass. The arguments must follow the constructor's
      // order, since many share a type and a swap would still compile.
      return new FragmentAddItemBinding((RelativeLayout) rootView, aaRelativeAddCard, aaToolbar,
          adbCardInstructions, adbCardQuantity, adbRelativeCount, adbTvTitleInstructions,
          btnAddToCart, confirmCardPhone, etInstructions, imgPreviewFull, imgPreviewPart, ivBack,
          ivBackFullImage, ivBasket, ivMinus, ivPicture, ivPlus, layoutBasket, layoutPicture,
          lnContainer, lnContainer2, progress, rlFullImage, scrollView, tvBasket, tvBigButton,
          tvDescription, tvItemCount, tvName, tvQuantity, tvTitle);
    }
    // Resolves the failing numeric ID to its package:id/name string, so for the earlier example
    // the message ends in id/adb_card_instructions.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so the error surfaces at inflate or
    // bind time and not at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
