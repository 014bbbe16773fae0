/*
 * Binds the seven view fields of SearchTagActivity. The constructor looks up each id under the
 * source view, requires it to exist with the expected type and assigns it to the activity. unbind
 * nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class SearchTagActivity_ViewBinding implements Unbinder {
  private SearchTagActivity target;

  @UiThread
  public SearchTagActivity_ViewBinding(SearchTagActivity target, View source) {
    this.target = target;
    // The quoted field name appears in the error raised when the view is missing or has another
    // type.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", SearchToolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.rvHotSearchWords = Utils.findRequiredViewAsType(source, R.id.rv_hot_search_words, "field 'rvHotSearchWords'", RecyclerView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'searchText'", CustomFontEditText.class);
    target.searchHeaderTxt = Utils.findRequiredViewAsType(source, R.id.search_header_txt, "field 'searchHeaderTxt'", CustomFontTextView.class);
    target.searchFunctionTxt = Utils.findRequiredViewAsType(source, R.id.search_function_txt, "field 'searchFunctionTxt'", CustomFontTextView.class);
    target.stickyHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_header_view, "field 'stickyHeaderView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.container = null;
    target.rvHotSearchWords = null;
    target.searchText = null;
    target.searchHeaderTxt = null;
    target.searchFunctionTxt = null;
    target.stickyHeaderView = null;
  }
}
