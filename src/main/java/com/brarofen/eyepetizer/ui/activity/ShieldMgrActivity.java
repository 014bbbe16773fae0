/*
 * Opens the block list screen with a toolbar titled from a string resource and puts a loading
 * fragment in the content area. Retry events from that fragment go to ShieldMgrLoadingListener,
 * and the ShieldMgrFragment is created alongside it.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.fragment.LoadingFragment;
import com.brarofen.eyepetizer.ui.fragment.ShieldMgrFragment;

public class ShieldMgrActivity extends BaseRxActivity {

  LoadingFragment loadingFragment;
  ShieldMgrFragment shieldFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_shield_mgr);

    initToolBar(R.string.shield_mgr);

    loadingFragment = new LoadingFragment();
    shieldFragment = new ShieldMgrFragment();

    loadingFragment.setRetryListener(new ShieldMgrLoadingListener(this));

    replaceFragment(R.id.content, loadingFragment);
  }

  @Override
  public String pageUrl() {
    return "blocklist";
  }
}
