/*
 * Handles the server reply to posting a comment from VideoReplyAddActivity, writing straight into
 * the activity's package-visible fields. Both callbacks first check that the activity is still
 * alive, so a screen that has already closed is never touched. On success it clears the saved
 * draft and the input box and resets the sending flag. It closes the screen only when the result
 * reports a true status, then posts refresh events on RxBus and EventBus.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.util.Log;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

class AddCommentSubscriber extends BaseSubscriber {

  private final VideoReplyAddActivity videoReplyActivity;

  AddCommentSubscriber(VideoReplyAddActivity activity) {
    videoReplyActivity = activity;
  }

  @Override
  public void onError(int errorCode, String msg) {
    if (!ActivityNavigator.isActivityAlive(videoReplyActivity)) {
      return;
    }
    // Resetting sending before showing the retry message lets the user submit again.
    videoReplyActivity.sending = false;
    videoReplyActivity.showInfo(videoReplyActivity.getResources().getString(R.string.errormsg_retry), true);
  }

  @Override
  public void onSuccess(Object data) {
    NewApiResult<OperateCommentBean> response = (NewApiResult<OperateCommentBean>) data;
    if (ActivityNavigator.isActivityAlive(videoReplyActivity)) {
      AppPrefs.putString("draft_cache_comment", "");
      videoReplyActivity.editText.setText("");
      videoReplyActivity.sending = false;
      // A null result or a false status leaves the screen open, yet the events below are still
      // posted, so listeners refresh either way.
      if (response.getResult()!= null&& response.getResult().status) {
          videoReplyActivity.resultOk = true;
          videoReplyActivity.finish();
      }
      RxBus.getInstance().post(new RxEvent(156));
      Log.i("cxtest", "send REFRESH_REPLY");
      HashMap map = new HashMap();
      // The video id is joined to an empty string so the map holds it as text, the same as the
      // other two values.
      map.put("resourceId", "" + videoReplyActivity.videoId);
      map.put("resourceType", videoReplyActivity.resourceType);
      map.put("operateType", "addComment");
      MessageEvent event = new MessageEvent(4, map);
      EventBus.getDefault().post(event);
    }
  }
}
