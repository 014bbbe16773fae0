/*
 * Opens a reply-list page for one conversation thread. start() packs a reply id and a background
 * URL into the intent. parseIntent then turns them into the base list's contentId, coverUrl and
 * title.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.HashMap;

public class ReplyConversationActivity extends BaseReplyListActivity {

  /**
   * Callers pass the reply id that becomes the comment_id query parameter, plus a cover image URL.
   */
  public static void start(Context context, String replyId, String backgroundUrl) {
    Intent intent = new Intent(context, ReplyConversationActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("argu_reply_id", replyId);
    bundle.putString("argu_background_url", backgroundUrl);
    intent.putExtras(bundle);
    context.startActivity(intent);
    // Only an Activity context can override the transition, so a non-Activity context starts the
    // page without the activity_in animation.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.activity_in, 0);
    }
  }

  @Override
  protected void parseIntent(Intent intent) {
    Bundle arguments = intent.getExtras();

    final String replyId = arguments.getString("argu_reply_id");
    // With a null or empty reply id, contentId is not assigned here and keeps whatever value it
    // already holds.
    if (!TextUtils.isEmpty(replyId)) {
      // The comment id is added as a query parameter to the conversation-list path, giving roughly
      // "v1/content/baobab/get_conversation_list" with comment_id=<replyId>.
      contentId = ManagerUtils.appendQueryParams("v1/content/baobab/get_conversation_list", new HashMap<String, String>() {
        {
          put("comment_id", replyId);
        }
      });
    }

    coverUrl = arguments.getString("argu_background_url");
    title = getString(R.string.str_conversation);
  }
}
