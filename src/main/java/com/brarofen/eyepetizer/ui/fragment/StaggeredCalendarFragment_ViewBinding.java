/*
 * Extends the parent list binding with this fragment's container FrameLayout. The constructor lets
 * the superclass bind its fields first. unbind clears container and then calls super.unbind, which
 * clears the inherited fields.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class StaggeredCalendarFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private StaggeredCalendarFragment target;

  @UiThread
  public StaggeredCalendarFragment_ViewBinding(StaggeredCalendarFragment target, View source) {
    super(target, source);

    this.target = target;

    // The id comes from com.brarofen.base.R, matching the fragment's @BindView.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StaggeredCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this class's own target first makes a repeated unbind throw here, before the
    // superclass is reached.
    this.target = null;

    target.container = null;

    super.unbind();
  }
}
