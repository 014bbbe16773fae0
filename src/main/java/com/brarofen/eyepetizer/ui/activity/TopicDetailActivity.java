/*
 * Opens a topic's reply list from the "id" query parameter of the intent data, finishing when that
 * id is missing, not numeric or zero. A valid id builds a DataListHelper for that topic's replies
 * and places a TopicDetailFragment over the whole content area, with no layout of its own.
 * onCreate and onNewIntent both go through handleIntent, so a new intent replaces the fragment. A
 * result for request code 4 with RESULT_OK tells the current fragment to scroll to the reply and
 * reload.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.TopicDetailFragment;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

public class TopicDetailActivity extends BaseActivity {

  /**
   * Holds the raw query value, set before validation, which pageUrl reports.
   */
  private String topicId;
  TopicDetailFragment topicFragment;

  private void handleIntent(Intent intent) {
    Uri dataUri = intent.getData();
    // Intent data that is null does nothing, leaving the content area empty.
    if (dataUri != null) {
      topicId = dataUri.getQueryParameter("id");
      // This local int hides the field, so this.topicId is needed for the string.
      int topicId = 0;
      try {
        // A null or non-numeric value, such as "abc", leaves the local at 0, so the activity
        // finishes; "0" ends the same way.
        topicId = Integer.parseInt(this.topicId);
      } catch (Exception e) {
      }
      if (topicId == 0) {
        finish();
        return;
      }

      TopicDetailFragment fragment = new TopicDetailFragment();
      Bundle bundle = new Bundle();
      // For id 42 the URL is ApiConfig.baseUrl + "/replies/video?videoId=42&type=topic".
      bundle.putParcelable("argu_data_list_helper",
          new DataListHelper(VideoListType.VIDEO_REPLY, ApiConfig.baseUrl + "/replies/video?videoId="
              + topicId + "&type=topic"));
      bundle.putInt("id", topicId);
      fragment.setArguments(bundle);
      topicFragment = fragment;
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // Using android.R.id.content puts the fragment in the window's root content frame, replacing
      // any fragment from an earlier intent.
      transaction.replace(android.R.id.content, topicFragment, null);
      transaction.commit();
    }
  }

  @Override protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this,
        getResources().getColor(R.color.black), 0);
  }

  @Override public void finish() {
    super.finish();
    // Runs on every finish, including the one in handleIntent, so an invalid id also leaves with
    // the slide-down animation.
    overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
  }

  @Override public String pageUrl() {
    // For id "42" the result is "topic_detail?topic_id=42"; a null topicId gives "topic_id=null".
    StringBuilder builder = new StringBuilder();
    builder.append("topic_detail");
    builder.append("?topic_id=");
    builder.append(topicId);
    return builder.toString();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 4 && resultCode == RESULT_OK) {
      if (requestCode == 4) {
        if (topicFragment != null) {
          // The flag is set before refreshList, so the scroll request is in place when the list
          // reloads.
          topicFragment.setScrollToReply(true);
          topicFragment.refreshList();
        }
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleIntent(getIntent());
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    // fromCreate is a BaseActivity field; logPageShow runs only while it is false, and clearing it
    // below makes every later resume log.
    if(!fromCreate){
      logPageShow();
    }
    fromCreate = false;
  }
}
