package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ShareView;

/**
 * Binds the four view fields of ShareActivity by id. findRequiredView fails when the layout lacks
 * one of these ids.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private com.brarofen.eyepetizer.ui.activity.ShareActivity target;
  public ShareActivity_ViewBinding(final com.brarofen.eyepetizer.ui.activity.ShareActivity target, View source) {
    this.target = target;
    target.container = (ViewGroup) Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.shareView = (ShareView) Utils.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.topContainer = (FrameLayout) Utils.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    target.videoTitle = (TextView) Utils.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
  }

  /**
   * Nulls the same fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind() {
    target.container = null;
    target.shareView = null;
    target.topContainer = null;
    target.videoTitle = null;
  }
}
