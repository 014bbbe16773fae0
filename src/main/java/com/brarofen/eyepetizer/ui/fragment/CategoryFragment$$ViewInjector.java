package com.brarofen.eyepetizer.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;

/**
 * Binds and releases the category RecyclerView for CategoryFragment.
 */
public class CategoryFragment$$ViewInjector {

  /**
   * findRequiredView fails with an exception if list_view_category is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final CategoryFragment target,
      Object source) {
    target.listViewCategory = (RecyclerView) finder.findRequiredView(source,
        R.id.list_view_category, "field 'listViewCategory'");

  }

  public static void reset(CategoryFragment target) {
    target.listViewCategory = null;

  }
}
