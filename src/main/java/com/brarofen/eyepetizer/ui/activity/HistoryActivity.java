/*
 * Shows the user's watch history by placing a VideoHistoryListFragment as the activity's whole
 * content. The fragment is given a history list helper built from the history API base URL plus
 * /history.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.videolist.VideoHistoryListFragment;
import com.brarofen.eyepetizer.util.ApiConfig;
import app.text.builder.outline.StringUtil;

public class HistoryActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment videoListFragment = new VideoHistoryListFragment();
    Bundle args = new Bundle();
    String path = StringUtil.appendPath(
            new StringBuilder(), ApiConfig.historyApiUrl, "/history");
    args.putParcelable(
            "argu_data_list_helper", new DataListHelper(VideoListType.HISTORY, path));
    videoListFragment.setArguments(args);
    // The fragment goes straight into android.R.id.content, so no layout is inflated. Each
    // onCreate, including one after recreation, replaces whatever fragment is there.
    transaction.replace(android.R.id.content, videoListFragment, null);
    transaction.commit();
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.no_animate_on_exit, R.anim.share_activity_close);
  }

  /**
   * A fixed page identifier, unlike the friend list, which appends its URL.
   */
  @Override public String pageUrl() {
    return "video_history";
  }

}
