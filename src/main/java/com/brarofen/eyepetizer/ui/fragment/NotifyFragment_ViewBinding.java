/*
 * Adds bindings for NotifyFragment's container, account view and progress view on top of the
 * pull-to-refresh list binding, together with a login button handler. Clicking login opens the
 * login dialog directly for the fragment's activity instead of calling a method on the fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class NotifyFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private NotifyFragment target;

  /**
   * Kept so that unbind can detach the login click listener.
   */
  private View view2131428577;

  @UiThread
  public NotifyFragment_ViewBinding(final NotifyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredView(source, com.brarofen.base.R.id.container, "field 'mContainer'");
    target.mAccountView = Utils.findRequiredView(source, R.id.account_view, "field 'mAccountView'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.show_progress, "field 'mProgress'", EyeLoadingView.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onLogin'");
    view2131428577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.getActivity() is read at click time, so the dialog opens over whichever activity
        // hosts the fragment at that moment.
        AccountHelper.showLoginDialog(target.getActivity(), -1);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mAccountView = null;
    target.mProgress = null;

    // The listener is removed and the view dropped before the parent's unbind clears the inherited
    // bindings.
    view2131428577.setOnClickListener(null);
    view2131428577 = null;

    super.unbind();
  }
}
