/*
 * Binds the four views of VideoReplyActivity by id: the title, the enter-detail text, the close
 * icon and the add-reply text. findRequiredViewAsType throws if a view is missing or has another
 * type, and names the quoted field in that error. unbind nulls all four fields and the activity
 * reference, and throws if called a second time.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class VideoReplyActivity_ViewBinding implements Unbinder {
  private VideoReplyActivity target;

  @UiThread public VideoReplyActivity_ViewBinding(VideoReplyActivity target, View source) {
    this.target = target;

    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.enterDetailText = Utils.findRequiredViewAsType(source, R.id.enter_detail, "field 'enterDetailText'", TextView.class);
    target.actionFinish = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", ImageView.class);
    target.addReplyText = Utils.findRequiredViewAsType(source, R.id.add_reply, "field 'addReplyText'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    // The activity is kept in a local so its fields can still be cleared after this.target is set
    // to null, which is what makes a second unbind throw.
    VideoReplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.videoTitle = null;
    target.enterDetailText = null;
    target.actionFinish = null;
    target.addReplyText = null;
  }
}
