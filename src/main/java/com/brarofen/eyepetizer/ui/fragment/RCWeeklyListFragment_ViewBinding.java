/*
 * Binds RCWeeklyListFragment's views on top of the pull-to-refresh list bindings that its
 * superclass sets up. It fills the network-error stub field. Tapping the back button finishes the
 * host activity and logs a close click. unbind detaches that listener and then lets the superclass
 * clear the inherited bindings.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public class RCWeeklyListFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private RCWeeklyListFragment target;

  private View closeView;

  @UiThread
  public RCWeeklyListFragment_ViewBinding(final RCWeeklyListFragment target, View source) {
    // The superclass binds the inherited list views first, before this class adds its own.
    super(target, source);

    this.target = target;

    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.placeholder_view, "field 'networkErrorViewStub'", ViewStub.class);
    View view;
    // Only a click handler is bound for the back button; no field keeps the view.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The whole host activity is finished rather than just this fragment, and the click is
        // logged after that.
        target.getActivity().finish();
                  ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,SensorsLogConst.ClickAction.CLOSE,"关闭",null);
      }
    });
  }

  @Override
  public void unbind() {
    RCWeeklyListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;

    // The superclass clears its own bindings last, after this class has removed its listener.
    super.unbind();
  }
}
