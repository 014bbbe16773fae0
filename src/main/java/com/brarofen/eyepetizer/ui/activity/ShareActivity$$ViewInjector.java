package com.brarofen.eyepetizer.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ShareView;

/**
 * Binds the four view fields of ShareActivity by id. findRequiredView fails when the layout lacks
 * one of these ids.
 */
public class ShareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarofen.eyepetizer.ui.activity.ShareActivity target, Object source) {
    target.container = (ViewGroup) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.shareView = (ShareView) finder.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.topContainer = (FrameLayout) finder.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    target.videoTitle = (TextView) finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
  }

  /**
   * Nulls the same fields so the activity no longer holds its views after unbinding.
   */
  public static void reset(com.brarofen.eyepetizer.ui.activity.ShareActivity target) {
    target.container = null;
    target.shareView = null;
    target.topContainer = null;
    target.videoTitle = null;
  }
}
