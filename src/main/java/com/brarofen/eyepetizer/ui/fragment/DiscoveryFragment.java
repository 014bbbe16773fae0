/*
 * Discovery tab page that reports its page name for logging and fills the toolbar. The toolbar
 * gets a search action on the right, centred text and left text, each area with its own click
 * handler. A user-account listener stays registered from onActivityCreated until onDestroy.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.account.UserAccount;
import com.brarofen.eyepetizer.account.UserListener;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class DiscoveryFragment extends CommonTabFragment {

  static final String TAG = DiscoveryFragment.class.getSimpleName();

  @Override
  public String getPageUrl() {
    return EyepetizerLogger.PageName.DISCOVERY;
  }

  @Override
  protected void initToolbar(ToolbarView toolbarView) {
    toolbarView.setRightType(ToolbarView.RightIconType.SEARCH);
    toolbarView.setRightAreaOnClickListener(new DiscoverySearchClickListener(this));
    toolbarView.setCenterTextWithType(getString(2131886820),
        ToolbarView.CenterTextType.APP_NAME);
    toolbarView.setLeftText(getString(2131886195));
    toolbarView.setLeftOnClickListener(new DiscoveryLeftClickListener(this));
  }


  /**
   * Kept in a final field so that onDestroy removes the exact instance that onActivityCreated
   * added to UserAccount.
   */
  final UserListener userListener = new DiscoveryUserListener(this);

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    UserAccount.getInstance()
        .addListener(userListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    UserAccount.getInstance()
        .removeListener(userListener);
  }
}
