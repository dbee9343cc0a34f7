/*
 * Keeps direct references to the views of the branch list layout, so callers reach them without
 * repeating id lookups. A caller gets an instance in one of two ways: through inflate, which
 * inflates the layout and passes its root to bind, or by calling bind on a root that is already
 * inflated. bind resolves each child id in a fixed order. It either builds the instance or throws
 * an exception naming the first view it could not find. Every reference is final and set once in
 * the private constructor, so an instance holds a non-null view for each field.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.evnelia.R;

public final class FragmentBranchListBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is private and reached only through getRoot, which returns
   * the concrete CoordinatorLayout type instead of a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is matched to one id looked up in bind. The constructor takes them in
   * the same order as these declarations.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cvSearchByPostcode;

  @NonNull
  public final TextInputEditText etPostcode;

  @NonNull
  public final ImageView imgFilters;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMagnifier;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * recyclerView and subCategoryRecycler share a type and differ only by id. Swapping their
   * constructor arguments would compile but bind each field to the other's view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView subCategoryRecycler;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvNoResultContent;

  @NonNull
  public final TextView tvNoResultTitle;

  @NonNull
  public final TextView tvOpenStores;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every argument was found.
   */
  private FragmentBranchListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cvSearchByPostcode,
      @NonNull TextInputEditText etPostcode, @NonNull ImageView imgFilters, @NonNull ImageView ivBack,
      @NonNull ImageView ivMagnifier, @NonNull ConstraintLayout layoutEmpty,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout searchContainer, @NonNull SearchView searchView,
      @NonNull RecyclerView subCategoryRecycler, @NonNull MaterialToolbar toolBar,
      @NonNull TextView tvNoResultContent, @NonNull TextView tvNoResultTitle,
      @NonNull TextView tvOpenStores, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cvSearchByPostcode = cvSearchByPostcode;
    this.etPostcode = etPostcode;
    this.imgFilters = imgFilters;
    this.ivBack = ivBack;
    this.ivMagnifier = ivMagnifier;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.subCategoryRecycler = subCategoryRecycler;
    this.toolBar = toolBar;
    this.tvNoResultContent = tvNoResultContent;
    this.tvNoResultTitle = tvNoResultTitle;
    this.tvOpenStores = tvOpenStores;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that was passed to bind. The narrowed return type lets callers use
   * CoordinatorLayout methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // for that parent while delaying addView to the next step. When attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_branch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, whether that view was inflated here
   * or elsewhere.
   */
  @NonNull
  public static FragmentBranchListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups run in declaration order, and if several views are absent only the first is
    // reported. For example, with et_postcode and tv_title both missing, id is left at et_postcode
    // when the block exits.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_search_by_postcode;
      CardView cvSearchByPostcode = ViewBindings.findChildViewById(rootView, id);
      if (cvSearchByPostcode == null) {
        break missingId;
      }

      id = R.id.et_postcode;
      TextInputEditText etPostcode = ViewBindings.findChildViewById(rootView, id);
      if (etPostcode == null) {
        break missingId;
      }

      id = R.id.img_filters;
      ImageView imgFilters = ViewBindings.findChildViewById(rootView, id);
      if (imgFilters == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_magnifier;
      ImageView ivMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (ivMagnifier == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_container;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sub_category_recycler;
      RecyclerView subCategoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryRecycler == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_no_result_content;
      TextView tvNoResultContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultContent == null) {
        break missingId;
      }

      id = R.id.tv_no_result_title;
      TextView tvNoResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_stores;
      TextView tvOpenStores = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenStores == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CoordinatorLayout. Any other root type ends in a
      // ClassCastException rather than the missing-view exception below.
      return new FragmentBranchListBinding((CoordinatorLayout) rootView, appBarLayout,
          cvSearchByPostcode, etPostcode, imgFilters, ivBack, ivMagnifier, layoutEmpty, progressBar,
          recyclerView, searchContainer, searchView, subCategoryRecycler, toolBar, tvNoResultContent,
          tvNoResultTitle, tvOpenStores, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
