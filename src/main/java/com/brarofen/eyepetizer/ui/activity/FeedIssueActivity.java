package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.FeedIssueFragment;
import com.brarofen.eyepetizer.ui.fragment.BaseListFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import java.util.Date;

/**
 * Shows one feed issue, picked by the "date" query parameter of the intent URI. On finishing, it
 * returns how many videos were played.
 */
public class FeedIssueActivity extends CommonActivity {

  private String issueDate;

  @Override
  public void finish() {
    // played_count goes back to the caller with result -1, which is Activity.RESULT_OK. Without a
    // list fragment or an intent, no result is set.
    if (listFragment != null) {
      int playedCount = ((FeedIssueFragment) listFragment).getPlayedCount();
      Intent intent = getIntent();
      if (intent != null) {
        intent.putExtra("played_count", playedCount);
        setResult(RESULT_OK, intent);
      }
    }
    super.finish();
  }

  @Override
  protected BaseListFragment createListFragment(String url) {
    return FeedIssueFragment.newInstance(url);
  }

  @Override
  protected String getTitleTextType() {
    return ToolbarView.CenterTextType.APP_NAME.name();
  }

  @Override
  protected VideoListType getListType() {
    return VideoListType.FEED_ISSUE;
  }

  @Override
  protected void parseIntent(Intent intent) {
    String title = "";
    // Without an intent or a data URI there is nothing to load, so the activity finishes.
    if (getIntent() == null) {
      finish();
      return;
    }
    Uri uri = getIntent().getData();
    if (uri == null) {
      finish();
      return;
    }
    issueDate = uri.getQueryParameter("date");
    // A missing or empty date falls back to the current time in milliseconds, so the URL always
    // carries a date.
    if (TextUtils.isEmpty(issueDate)) {
      issueDate = String.valueOf(System.currentTimeMillis());
    }
    url = ApiConfig.apiBaseUrl + "/issue?date=" + issueDate;
    // If the date is not a number, the title stays empty, but url has already been set.
    if (!TextUtils.isEmpty(issueDate)) {
      try {
        long dateTime = Long.valueOf(issueDate);
        // A distance of 0 means the issue is today's, so a fixed string replaces the month/day
        // title.
        if (DateUtil.distanceToToday(dateTime) == 0) {
          title = getString(2131952934);
        } else {
          title = TextFormatUtils.formatMonthDay(new Date(dateTime));
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    this.title = title;
  }
}
