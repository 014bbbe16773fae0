package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.IssueResultFragment;
import com.brarofen.eyepetizer.display.videolist.FeedListFragment;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Feed history screen. The feed list fills the main container, and the toolbar's right area shows
 * or hides an issue list over it.
 */
public class FeedHistoryActivity extends ToolbarActivity {
  private FeedListFragment feedFragment;
  private Fragment issueFragment;

  /**
   * Logs the toggle as a text-link click. The action is OPEN when showing and CLOSE when hiding,
   * and the label is the toolbar's right text.
   */
  static void logToggleClick(FeedHistoryActivity activity, boolean toOpen,
      String actionTitle) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT_LINK,
        toOpen ? SensorsLogConst.ClickAction.OPEN : SensorsLogConst.ClickAction.CLOSE,
        actionTitle, "");
  }

  /**
   * The feed list is visible again once the issue list is hidden, so it logs a new page start.
   */
  public void hideIssueFragment() {
    FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
    trasaction.setCustomAnimations(0, R.anim.pull_down_out);
    trasaction.remove(issueFragment);
    trasaction.commit();
    if (feedFragment != null) {
      feedFragment.logPageStart();
    }
  }

  /**
   * The issue fragment is built once and then reused. Its arguments point at
   * "/feed/issueNavigationList" under the API base URL.
   */
  public void showIssueFragment() {
    if (issueFragment == null) {
      issueFragment = new IssueResultFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper",
          new DataListHelper(VideoListType.COMMON,
              ApiConfig.apiBaseUrl + "/feed/issueNavigationList"));
      issueFragment.setArguments(bundle);
    }
    FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
    trasaction.setCustomAnimations(R.anim.push_up_in, 0);
    trasaction.replace(R.id.content_feed_issue_container, issueFragment, null);
    trasaction.commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded to issueFragment by hand, and only once it exists.
    if (issueFragment != null) {
      issueFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624010);
    feedFragment = new FeedListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.FEED));
    feedFragment.setArguments(bundle);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(2131428142, feedFragment, null);
    transaction.commit();
    Drawable drawable = getResources().getDrawable(2131231385);
    // The cast expects this drawable resource to be a RotateDrawable. Any other type throws
    // ClassCastException here.
    final RotateDrawable arrowDrawable = (RotateDrawable) drawable;
    final ToolbarView toolbar = getToolbar();
    toolbar.getRightTextView()
        .setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
    toolbar.setRightAreaOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String actionTitle = toolbar.getRightTextView().getText().toString();
        // Whether the issue fragment is added decides the direction, so no separate open flag can
        // drift out of step.
        if (issueFragment != null && issueFragment.isAdded()) {
          hideIssueFragment();
          // RotateDrawable levels run from 0 to 10000. Level 0 draws the arrow at its start angle
          // and 10000 at its end angle.
          arrowDrawable.setLevel(0);
          logToggleClick(FeedHistoryActivity.this, false, actionTitle);
          return;
        }
        showIssueFragment();
        logToggleClick(FeedHistoryActivity.this, true, actionTitle);
        arrowDrawable.setLevel(10000);
      }
    });
  }
}
