/*
 * Shows a floating weekly list from the roaming calendar. It reads weekCount and date from the
 * launch Uri, builds the weekly API URL and hands both to an RCWeeklyListFragment. Closing hides
 * the bound view and slides the page up and away. Page-show logging runs on resumes after the
 * first.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.RCWeeklyListFragment;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

public class RoamingWeeklyListActivity extends BaseActivity {

  @BindView(R.id.view)
  View view;

  /**
   * Taken from the launch Uri's query; stays null when no Uri is given, and is reused in pageUrl.
   */
  private String weekCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_roaming_week);
    // Cancels the default opening animation.
    overridePendingTransition(0, 0);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // Without a data Uri no fragment is added and the container stays empty.
    if (intent != null && intent.getData() != null) {
      Uri data = intent.getData();
      weekCount = data.getQueryParameter("weekCount");
      String targetDate = data.getQueryParameter("date");
      String API_URL_ROAMING_CALENDAR_WEEKLY = ApiConfig.apiUrl + "/roamingCalendar/weekly?weekCount=";
      // For example, weekCount "3" gives apiUrl + "/roamingCalendar/weekly?weekCount=3".
      String url = API_URL_ROAMING_CALENDAR_WEEKLY + weekCount;
      RCWeeklyListFragment fragment = new RCWeeklyListFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, url));
      bundle.putString("date", targetDate);
      fragment.setArguments(bundle);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.container, fragment, null);
      ft.commit();
      // Marks the fragment as visible right away, since it is the only page shown.
      fragment.setUserVisibleHint(true);
    }

  }

  @Override
  public String pageUrl() {
    // A missing weekCount makes this end in "weeklyCount=null".
    return "calendar_floating_layer?weeklyCount=" + weekCount;
  }

  @Override
  public void finish() {
    super.finish();
    // The view is hidden before the exit animation runs.
    view.setVisibility(View.GONE);
    overridePendingTransition(0, R.anim.slide_out_to_top);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void setStatusBar() {
    // Status bar gets the color_E6000000 color and a dark-mode style to match the overlay.
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.color_E6000000), 0);
    CommonUtils.setStatusBarDarkMode(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // While fromCreate is set, the page-show log is skipped; clearing it afterwards means each
    // later resume logs the page.
    if (!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }
}
