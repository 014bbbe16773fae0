/*
 * Binds ConversationListFragment's list container, login prompt and loading view on top of the
 * pull-to-refresh bindings made by the parent binding, and wires the login button. unbind clears
 * these fields and the click listener before the parent unbind runs, and may run only once.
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

public class ConversationListFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private ConversationListFragment target;

  private View loginView;

  @UiThread
  public ConversationListFragment_ViewBinding(final ConversationListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredView(source, com.brarofen.base.R.id.container, "field 'mContainer'");
    target.mAccountView = Utils.findRequiredView(source, R.id.account_view, "field 'mAccountView'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.eye_loading_view, "field 'mProgress'", EyeLoadingView.class);
    // The login view is kept in a field only so its click listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLogin'");
    loginView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // opens one login dialog; -1 is passed unchanged to AccountHelper.showLoginDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AccountHelper.showLoginDialog(target.getActivity(), -1);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw before any field is touched.
    this.target = null;

    target.mContainer = null;
    target.mAccountView = null;
    target.mProgress = null;

    loginView.setOnClickListener(null);
    loginView = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
