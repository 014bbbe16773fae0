package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.fragment.FollowManagerFragment;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Follow management screen with two states: the follow list and the subject list. Back leaves the
 * subject list for the follow list, and only finishes from the follow list.
 */
public class FollowManagerActivity extends BaseActivity {
  /**
   * This is built once when the class loads. The uid is the account's uid at that moment, and later
   * account changes do not alter it.
   */
  public static final String followTagListUrl =
      ApiConfig.baseUrl + "/follow/newlist?itemType=tag&uid="
          + AccountManager2.getInstance().getUserId();
  @BindView(R.id.toolbar_home_new) ToolbarView toolbarView;
  private FollowManagerFragment followFragment;
  /**
   * True while the follow list is the shown fragment. Both back paths read it to decide between
   * finishing and returning.
   */
  private boolean isFollowListShown = true;

  private void handleBack() {
    if (isFollowListShown) {
      finish();
    } else {
      showFollowFragment();
    }
  }

  /**
   * followFragment is created on first use and reused each time the list is shown again.
   */
  private void showFollowFragment() {
    toolbarView.setCenterText(getString(2131952195));
    isFollowListShown = true;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (followFragment == null) {
      followFragment = FollowManagerFragment.newInstance();
    }
    transaction.replace(2131428142, followFragment, null);
    transaction.commit();
  }

  @Override
  public void onBackPressed() {
    if (isFollowListShown) {
      finish();
    } else {
      showFollowFragment();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624011);
    ButterKnife.bind(this);
    toolbarView.setLeftOnClickListener(view -> handleBack());
    toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
    // After recreation the saved fragments come back from the fragment manager, so the follow list
    // is only added on a fresh start.
    if (savedInstanceState == null) {
      showFollowFragment();
    }
  }

  /**
   * Builds a new subject list fragment on every call. The same title string is used for the
   * toolbar and the page title.
   */
  public void showSubjectManager(View v) {
    toolbarView.setCenterText(getString(2131952432));
    isFollowListShown = false;
    CommonVideoListFragment commonVideoListFragment = CommonVideoListFragment.newInstance(followTagListUrl);
    commonVideoListFragment.setPageTitle(getString(2131952432));
    commonVideoListFragment.setTrackingUrl(followTagListUrl);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(2131428142, commonVideoListFragment, null);
    transaction.commit();
    commonVideoListFragment.setUserVisibleHint(true);
  }
}
