/*
 * Gives typed, non-null access to the views of the fragment_card_book_check_out layout, including
 * a PaymentForm from the checkout Android SDK, a progress indicator, a list, a toolbar and several
 * card and text views. Either inflate overload builds the tree from that layout and hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves twenty-two
 * children by id in a fixed order, stops at the first one it cannot find and throws a
 * NullPointerException naming that id. Otherwise it passes them all to the private constructor. A
 * returned binding therefore never holds a null field, and it only references views that still
 * belong to the root's tree.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.checkout.android_sdk.PaymentForm;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evnelia.R;

/**
 * Created only through bind, since the constructor is private. Every public field is final and set
 * exactly once.
 */
public final class FragmentCardBookCheckOutBinding implements ViewBinding {

    /**
     * The root of the inflated layout, exposed through getRoot. Unlike the public fields, it is
     * not found by id: bind casts the view it receives.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout apButtonPay;

    public final CardView btnPayByNewCard;

    public final CardView btnPayNow;

    public final RelativeLayout buttonLayout;

    /**
     * The card form view type comes from the checkout Android SDK, so the layout must declare
     * checkout_card_form with that class, or the assignment in bind fails at runtime with a
     * ClassCastException.
     */
    public final PaymentForm checkoutCardForm;

    public final CircularProgressIndicator circularProgress;

    public final CardView cvTryAgain;

    public final ImageView icPowered;

    public final ImageView ivBack;

    public final LinearLayout lnDuplicateIdempotencykey;

    public final RelativeLayout lnErrorMessage;

    public final TextView pfEditToolbar;

    public final ImageView pfPaymentImage;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolBar;

    public final TextView tvErrorMessage;

    public final TextView tvProcessNewOrder;

    public final TextView tvTitle;

    public final TextView tvTitleDuplicate;

    public final TextView tvTitlePay;

    public final TextView tvTryAgain;

    public final TextView tvViewLastOrder;

    /**
     * bind calls this only after each of the twenty-two children has passed its null check, so
     * nothing here needs validation. The argument order must match the call in bind exactly,
     * because many arguments share a type, and the compiler would not catch two TextViews being
     * swapped.
     */
    private FragmentCardBookCheckOutBinding(RelativeLayout rootView, RelativeLayout apButtonPay,
                                            CardView btnPayByNewCard, CardView btnPayNow, RelativeLayout buttonLayout,
                                            PaymentForm checkoutCardForm, CircularProgressIndicator circularProgress,
                                            CardView cvTryAgain, ImageView icPowered, ImageView ivBack,
                                            LinearLayout lnDuplicateIdempotencykey, RelativeLayout lnErrorMessage,
                                            TextView pfEditToolbar, ImageView pfPaymentImage, RecyclerView recyclerView,
                                            MaterialToolbar toolBar, TextView tvErrorMessage, TextView tvProcessNewOrder,
                                            TextView tvTitle, TextView tvTitleDuplicate, TextView tvTitlePay,
                                            TextView tvTryAgain, TextView tvViewLastOrder) {
        this.rootView = rootView;
        this.apButtonPay = apButtonPay;
        this.btnPayByNewCard = btnPayByNewCard;
        this.btnPayNow = btnPayNow;
        this.buttonLayout = buttonLayout;
        this.checkoutCardForm = checkoutCardForm;
        this.circularProgress = circularProgress;
        this.cvTryAgain = cvTryAgain;
        this.icPowered = icPowered;
        this.ivBack = ivBack;
        this.lnDuplicateIdempotencykey = lnDuplicateIdempotencykey;
        this.lnErrorMessage = lnErrorMessage;
        this.pfEditToolbar = pfEditToolbar;
        this.pfPaymentImage = pfPaymentImage;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.tvErrorMessage = tvErrorMessage;
        this.tvProcessNewOrder = tvProcessNewOrder;
        this.tvTitle = tvTitle;
        this.tvTitleDuplicate = tvTitleDuplicate;
        this.tvTitlePay = tvTitlePay;
        this.tvTryAgain = tvTryAgain;
        this.tvViewLastOrder = tvViewLastOrder;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is left unattached and gets no container layout params. The
     * caller adds getRoot() wherever it is needed.
     */
    public static FragmentCardBookCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCardBookCheckOutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater use parent to create layout
        // params, while the returned view stays the layout's root. Attaching with true would make
        // inflate return parent instead.
        View root = inflater.inflate(R.layout.fragment_card_book_check_out, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCardBookCheckOutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // If rootView is not a ViewGroup, findChildViewById returns null for every id, so this
            // first check fails and the error names ap_button_pay.
            id = R.id.ap_button_pay;
            RelativeLayout apButtonPay = ViewBindings.findChildViewById(rootView, id);
            if (apButtonPay == null) {
                break missingId;
            }

            id = R.id.btn_pay_by_new_card;
            CardView btnPayByNewCard = ViewBindings.findChildViewById(rootView, id);
            if (btnPayByNewCard == null) {
                break missingId;
            }

            id = R.id.btn_pay_now;
            CardView btnPayNow = ViewBindings.findChildViewById(rootView, id);
            if (btnPayNow == null) {
                break missingId;
            }

            id = R.id.button_layout;
            RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.checkout_card_form;
            PaymentForm checkoutCardForm = ViewBindings.findChildViewById(rootView, id);
            if (checkoutCardForm == null) {
                break missingId;
            }

            id = R.id.circular_progress;
            CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
            if (circularProgress == null) {
                break missingId;
            }

            id = R.id.cv_try_again;
            CardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (cvTryAgain == null) {
                break missingId;
            }

            id = R.id.ic_powered;
            ImageView icPowered = ViewBindings.findChildViewById(rootView, id);
            if (icPowered == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Each lookup assigns id before searching. After a break, id is therefore the id that
            // was just missing, not one that was already found.
            id = R.id.ln_duplicate_idempotencykey;
            LinearLayout lnDuplicateIdempotencykey = ViewBindings.findChildViewById(rootView, id);
            if (lnDuplicateIdempotencykey == null) {
                break missingId;
            }

            id = R.id.ln_error_message;
            RelativeLayout lnErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (lnErrorMessage == null) {
                break missingId;
            }

            id = R.id.pf_edit_toolbar;
            TextView pfEditToolbar = ViewBindings.findChildViewById(rootView, id);
            if (pfEditToolbar == null) {
                break missingId;
            }

            id = R.id.pf_payment_image;
            ImageView pfPaymentImage = ViewBindings.findChildViewById(rootView, id);
            if (pfPaymentImage == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.tv_process_new_order;
            TextView tvProcessNewOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvProcessNewOrder == null) {
                break missingId;
            }

            // Looking up tv_title searches only under this rootView, so a view with the same id in
            // another layout cannot be returned here.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_duplicate;
            TextView tvTitleDuplicate = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDuplicate == null) {
                break missingId;
            }

            id = R.id.tv_title_pay;
            TextView tvTitlePay = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePay == null) {
                break missingId;
            }

            id = R.id.tv_try_again;
            TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvTryAgain == null) {
                break missingId;
            }

            id = R.id.tv_view_last_order;
            TextView tvViewLastOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvViewLastOrder == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The root is cast here and nowhere earlier,
            // so a root that is not a RelativeLayout throws ClassCastException only after every
            // child was found.
            return new FragmentCardBookCheckOutBinding((RelativeLayout) rootView, apButtonPay, btnPayByNewCard,
                    btnPayNow, buttonLayout, checkoutCardForm, circularProgress, cvTryAgain, icPowered, ivBack,
                    lnDuplicateIdempotencykey, lnErrorMessage, pfEditToolbar, pfPaymentImage, recyclerView, toolBar,
                    tvErrorMessage, tvProcessNewOrder, tvTitle, tvTitleDuplicate, tvTitlePay, tvTryAgain,
                    tvViewLastOrder);
        }
        // Only the first missing id in lookup order is reported. For example, if btn_pay_now and
        // tv_try_again are both absent, the break happens at btn_pay_now, so id still holds
        // R.id.btn_pay_now. getResourceName then turns it into a package:id/btn_pay_now style name
        // that is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
