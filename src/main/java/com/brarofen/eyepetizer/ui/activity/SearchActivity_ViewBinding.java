/*
 * Binds SearchActivity's views for ButterKnife. The constructor looks each id up under the given
 * root view and stores it in the activity's package-private fields. unbind nulls those fields and
 * the target. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class SearchActivity_ViewBinding
    implements Unbinder
{
  private SearchActivity target;
  
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity searchActivity, View view)
  {
    target = searchActivity;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails at bind time.
    searchActivity.toolbarView = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbarView'", SearchToolbar.class);
    searchActivity.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", RelativeLayout.class);
    searchActivity.rvHotSearchWords = Utils.findRequiredViewAsType(view, R.id.rv_hot_search_words, "field 'rvHotSearchWords'", RecyclerView.class);
    searchActivity.searchText = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'searchText'", CustomFontEditText.class);
    searchActivity.searchHeaderTxt = Utils.findRequiredViewAsType(view, R.id.search_header_txt, "field 'searchHeaderTxt'", CustomFontTextView.class);
    searchActivity.searchFunctionTxt = Utils.findRequiredViewAsType(view, R.id.search_function_txt, "field 'searchFunctionTxt'", CustomFontTextView.class);
    searchActivity.stickyHeaderView = Utils.findRequiredViewAsType(view, R.id.rl_sticky_header, "field 'stickyHeaderView'", RelativeLayout.class);
    searchActivity.viewpager = Utils.findRequiredViewAsType(view, R.id.vp_result, "field 'viewpager'", ViewPager.class);
    searchActivity.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    // lineSearch needs no cast, so it uses findRequiredView and stays a plain View.
    searchActivity.lineSearch = Utils.findRequiredView(view, R.id.line_search, "field 'lineSearch'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchActivity searchActivity = target;
    if (searchActivity != null)
    {
      // target is cleared first, so the null check above is what rejects a second unbind.
      target = null;
      searchActivity.toolbarView = null;
      searchActivity.container = null;
      searchActivity.rvHotSearchWords = null;
      searchActivity.searchText = null;
      searchActivity.searchHeaderTxt = null;
      searchActivity.searchFunctionTxt = null;
      searchActivity.stickyHeaderView = null;
      searchActivity.viewpager = null;
      searchActivity.nestedScrollView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
