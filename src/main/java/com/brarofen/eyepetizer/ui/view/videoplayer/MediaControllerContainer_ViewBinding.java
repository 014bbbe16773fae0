package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class MediaControllerContainer_ViewBinding implements Unbinder {
  private com.brarofen.eyepetizer.ui.view.videoplayer.MediaControllerContainer target;
  /**
   * findRequiredView throws for an absent id, so all eleven fields are non-null after this
   * returns. The null checks in MediaControllerContainer then never trip. Each cast fails if the
   * layout uses another view type, for example a play button that is not a RadioButton.
   */
  public MediaControllerContainer_ViewBinding(final com.brarofen.eyepetizer.ui.view.videoplayer.MediaControllerContainer target, View source) {
    this.target = target;
    target.playModeContainer = (android.view.ViewGroup) Utils.findRequiredView(source, R.id.play_mode_container, "field 'playModeContainer'");
    target.highMode = (android.widget.ImageView) Utils.findRequiredView(source, R.id.play_high_mode, "field 'highMode'");
    target.normalMode = (android.widget.ImageView) Utils.findRequiredView(source, R.id.play_normal_mode, "field 'normalMode'");
    target.videoFavorite = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_favorite, "field 'videoFavorite'");
    target.videoShare = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_share, "field 'videoShare'");
    target.endTime = (android.widget.TextView) Utils.findRequiredView(source, R.id.time, "field 'endTime'");
    target.currentTime = (android.widget.TextView) Utils.findRequiredView(source, R.id.time_current, "field 'currentTime'");
    target.closePlayer = (android.widget.ImageView) Utils.findRequiredView(source, R.id.controller_close, "field 'closePlayer'");
    target.playOrPause = (android.widget.RadioButton) Utils.findRequiredView(source, R.id.controller_play_status, "field 'playOrPause'");
    target.videoTitleTextView = (android.widget.TextView) Utils.findRequiredView(source, R.id.video_player_video_title, "field 'videoTitleTextView'");
    target.progressBar = (android.widget.SeekBar) Utils.findRequiredView(source, R.id.media_controller_progress, "field 'progressBar'");
  }

  /**
   * Nulls every injected field. Container methods that use these views without a null check, such
   * as setVisible, throw afterwards.
   */
  @Override public void unbind() {
    target.playModeContainer = null;
    target.highMode = null;
    target.normalMode = null;
    target.videoFavorite = null;
    target.videoShare = null;
    target.endTime = null;
    target.currentTime = null;
    target.closePlayer = null;
    target.playOrPause = null;
    target.videoTitleTextView = null;
    target.progressBar = null;
  }
}
