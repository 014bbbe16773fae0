/*
 * ButterKnife view binding for ShareSheet. The constructor looks up five required views in the
 * inflated source and assigns them to the sheet's fields, throwing if any is missing or has the
 * wrong type. unbind() clears those fields and can run only once.
 */
package com.brarofen.eyepetizer.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;

public class ShareSheet_ViewBinding implements Unbinder {
  private ShareSheet target;

  @UiThread
  public ShareSheet_ViewBinding(ShareSheet target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.v_share_video = Utils.findRequiredViewAsType(source, R.id.v_share_video, "field 'v_share_video'", ShareVideo.class);
    target.v_share_picture = Utils.findRequiredViewAsType(source, R.id.v_share_picture, "field 'v_share_picture'", SharePicture.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSheet target = this.target;
    // A second unbind on the same binding throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so a repeat call fails at the check above.
    this.target = null;

    target.container = null;
    target.listView = null;
    target.title = null;
    target.v_share_video = null;
    target.v_share_picture = null;
  }
}
