/*
 * Binds SearchResultListFragment's result-count label and loading animation on top of the
 * pull-to-refresh list bindings from its superclass. unbind clears both fields and then hands over
 * to the superclass.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class SearchResultListFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private SearchResultListFragment target;

  @UiThread
  public SearchResultListFragment_ViewBinding(SearchResultListFragment target, View source) {
    // The inherited list views are bound before this class's two fields.
    super(target, source);

    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.result_num_tv, "field 'textView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.error_progress_bar, "field 'loadingView'", EyeLoadingView.class);
  }

  @Override
  public void unbind() {
    SearchResultListFragment target = this.target;
    // The first unbind nulls target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.loadingView = null;

    // The superclass clears its bindings after this class's fields have been cleared.
    super.unbind();
  }
}
