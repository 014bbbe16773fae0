/*
 * Shows the reply message box as a common list page whose data comes from ApiConfig.baseUrl +
 * "/replies/message". The toolbar gets a right-hand button that opens the signed-in user's own
 * replies.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

public class ReplyMessageBoxActivity extends CommonActivity {

  @Override
  protected void parseIntent(Intent intent) {
    // The intent is not read; the title and URL are fixed for this page.
    title = getString(R.string.str_settings_reply_message_title);
    url = ApiConfig.baseUrl + "/replies/message";
  }

  @Override
  protected void setupToolbar(ToolbarView toolbarView) {
    super.setupToolbar(toolbarView);
    toolbarView.setRightText(getString(R.string.str_mine_reply));
    toolbarView.setRightAreaOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The uid is read when the button is clicked, not when the toolbar is set up.
        UserReplyActivity.startReplies(ReplyMessageBoxActivity.this, AccountManager2.getInstance().getUserId());
      }
    });
  }

  @Override
  protected VideoListType getListType() {
    // Tells the shared list code to treat the items as reply messages.
    return VideoListType.REPLY_MESSAGE;
  }

  @Override
  public String pageUrl() {
    // Page name reported when the page is logged.
    return "reply_message";
  }
}
