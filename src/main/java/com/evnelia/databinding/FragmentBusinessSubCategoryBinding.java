/*
 * Gives typed, non-null access to the views of the fragment_business_sub_category layout, so
 * callers need no repeated id lookups. Callers get an instance from either inflate overload, which
 * builds the view tree and passes it to bind, or by calling bind on a tree that is already
 * inflated. bind fetches each required child by id in a fixed order and either returns a fully
 * populated instance or throws as soon as one is absent. So every field of a returned binding is
 * non-null. The instance only holds references, and the views stay in the tree under the root.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evnelia.R;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final, so
 * the references never change after construction.
 */
public final class FragmentBusinessSubCategoryBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. It is the same object as linearGlobal, because
     * bind fills both from the one root view.
     */
    private final LinearLayout rootView;

    public final FloatingActionButton fab;

    public final ImageView icBack;

    public final ImageView imgBasket;

    /**
     * bind does not look this up by id: it takes the root view itself, so this always equals what
     * getRoot returns.
     */
    public final LinearLayout linearGlobal;

    public final LinearLayout lnBasket;

    public final LinearLayout lnCategories;

    public final LinearLayout lnNoStores;

    public final RecyclerView rvBusinessCategory;

    public final NestedScrollView scrStore;

    public final MaterialToolbar toolbar;

    public final TextView tvAmountBasket;

    public final TextView tvBasket;

    public final TextView tvDescRecycler;

    public final TextView tvNoStores;

    public final TextView tvSearchAgain;

    public final TextView tvTitle;

    public final TextView tvTitleRecycler;

    /**
     * Only bind calls this, and only after it has checked every argument for null, so values are
     * stored without further checks.
     */
    private FragmentBusinessSubCategoryBinding(LinearLayout rootView,
                                               FloatingActionButton fab, ImageView icBack, ImageView imgBasket,
                                               LinearLayout linearGlobal, LinearLayout lnBasket,
                                               LinearLayout lnCategories, LinearLayout lnNoStores,
                                               RecyclerView rvBusinessCategory, NestedScrollView scrStore,
                                               MaterialToolbar toolbar, TextView tvAmountBasket, TextView tvBasket,
                                               TextView tvDescRecycler, TextView tvNoStores, TextView tvSearchAgain,
                                               TextView tvTitle, TextView tvTitleRecycler) {
        this.rootView = rootView;
        this.fab = fab;
        this.icBack = icBack;
        this.imgBasket = imgBasket;
        this.linearGlobal = linearGlobal;
        this.lnBasket = lnBasket;
        this.lnCategories = lnCategories;
        this.lnNoStores = lnNoStores;
        this.rvBusinessCategory = rvBusinessCategory;
        this.scrStore = scrStore;
        this.toolbar = toolbar;
        this.tvAmountBasket = tvAmountBasket;
        this.tvBasket = tvBasket;
        this.tvDescRecycler = tvDescRecycler;
        this.tvNoStores = tvNoStores;
        this.tvSearchAgain = tvSearchAgain;
        this.tvTitle = tvTitle;
        this.tvTitleRecycler = tvTitleRecycler;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached. The caller must add getRoot() to a hierarchy itself.
     */
    public static FragmentBusinessSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBusinessSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while false keeps the root
        // detached. As a result, inflate returns the layout's own root instead of parent, and
        // attaching happens below only on request.
        View root = inflater.inflate(R.layout.fragment_business_sub_category, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException,
        // so parent must be non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBusinessSubCategoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches below rootView and returns null when
            // rootView is not a ViewGroup. In that case this first check fails and the error names
            // fab.
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.ic_back;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.img_basket;
            ImageView imgBasket = ViewBindings.findChildViewById(rootView, id);
            if (imgBasket == null) {
                break missingId;
            }

            // findChildViewById never matches the root itself, so the root is cast instead of
            // searched for. A root that is not a LinearLayout throws ClassCastException here,
            // after the first three lookups have passed.
            LinearLayout linearGlobal = (LinearLayout) rootView;

            id = R.id.ln_basket;
            LinearLayout lnBasket = ViewBindings.findChildViewById(rootView, id);
            if (lnBasket == null) {
                break missingId;
            }

            id = R.id.ln_categories;
            LinearLayout lnCategories = ViewBindings.findChildViewById(rootView, id);
            if (lnCategories == null) {
                break missingId;
            }

            id = R.id.ln_no_stores;
            LinearLayout lnNoStores = ViewBindings.findChildViewById(rootView, id);
            if (lnNoStores == null) {
                break missingId;
            }

            id = R.id.rv_business_category;
            RecyclerView rvBusinessCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvBusinessCategory == null) {
                break missingId;
            }

            id = R.id.scr_store;
            NestedScrollView scrStore = ViewBindings.findChildViewById(rootView, id);
            if (scrStore == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_amount_basket;
            TextView tvAmountBasket = ViewBindings.findChildViewById(rootView, id);
            if (tvAmountBasket == null) {
                break missingId;
            }

            id = R.id.tv_basket;
            TextView tvBasket = ViewBindings.findChildViewById(rootView, id);
            if (tvBasket == null) {
                break missingId;
            }

            id = R.id.tv_desc_recycler;
            TextView tvDescRecycler = ViewBindings.findChildViewById(rootView, id);
            if (tvDescRecycler == null) {
                break missingId;
            }

            id = R.id.tv_no_stores;
            TextView tvNoStores = ViewBindings.findChildViewById(rootView, id);
            if (tvNoStores == null) {
                break missingId;
            }

            id = R.id.tv_search_again;
            TextView tvSearchAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchAgain == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_recycler;
            TextView tvTitleRecycler = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRecycler == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The root is cast again for the
            // private rootView field.
            return new FragmentBusinessSubCategoryBinding((LinearLayout) rootView, fab, icBack, imgBasket,
                    linearGlobal, lnBasket, lnCategories, lnNoStores, rvBusinessCategory, scrStore, toolbar,
                    tvAmountBasket, tvBasket, tvDescRecycler, tvNoStores, tvSearchAgain, tvTitle, tvTitleRecycler);
        }
        // Only the first missing id in lookup order is reported. For example, if tv_basket and
        // tv_title are both absent, id still holds R.id.tv_basket when the break lands here, and
        // getResourceName turns it into a package:id/tv_basket style name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
