/*
 * Binds SearchAllFragment's loading animation view on top of the pull-to-refresh list bindings
 * from its superclass. unbind clears that field first and then calls the superclass.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class SearchAllFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private SearchAllFragment target;

  @UiThread
  public SearchAllFragment_ViewBinding(SearchAllFragment target, View source) {
    // The superclass binds the inherited views before the loading view is looked up.
    super(target, source);

    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.error_progress_bar, "field 'loadingView'", EyeLoadingView.class);
  }

  @Override
  public void unbind() {
    SearchAllFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;

    super.unbind();
  }
}
