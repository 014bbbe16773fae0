/*
 * Wires the four header views of BaseReplyListActivity from a root view by id when
 * ButterKnife.bind runs, and clears them again on unbind.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class BaseReplyListActivity_ViewBinding implements Unbinder {
  private BaseReplyListActivity target;

  @UiThread
  public BaseReplyListActivity_ViewBinding(BaseReplyListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or has the wrong view type, so the layout
    // must contain all four views.
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.actionFinish = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", ImageView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReplyListActivity target = this.target;
    // A second unbind throws, because the first one set target to null; nulling the fields drops
    // the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitle = null;
    target.actionFinish = null;
    target.mask = null;
    target.background = null;
  }
}
