/*
 * Binds the three views of the multi-select list's removal bar onto its fragment, after the parent
 * binding has bound the shared list views. Unbinding clears these three fields first and then
 * hands over to the parent unbind. A second unbind throws, so each binding may be released only
 * once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class CollectMultiSelectFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private CollectMultiSelectFragment target;

  @UiThread
  public CollectMultiSelectFragment_ViewBinding(CollectMultiSelectFragment target, View source) {
    // The parent binding must run first, because it binds the pull-to-refresh list views that this
    // subclass shares.
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType fails right away if the layout has no view with this id
    // or the view has another type, so a missing removal bar shows up at bind time.
    target.removeContainer = Utils.findRequiredViewAsType(source, R.id.remove_container, "field 'removeContainer'", ViewGroup.class);
    target.removeAll = Utils.findRequiredViewAsType(source, R.id.remove_all, "field 'removeAll'", TextView.class);
    target.removeSelected = Utils.findRequiredViewAsType(source, R.id.remove_selected, "field 'removeSelected'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectMultiSelectFragment target = this.target;
    // The target reference doubles as the "still bound" flag, which is why a repeated unbind is
    // detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.removeContainer = null;
    target.removeAll = null;
    target.removeSelected = null;

    // The parent unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
