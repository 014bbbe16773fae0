package com.brarofen.eyepetizer.ui.view.videoplayer;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;

public class MediaControllerContainer$$ViewInjector {
  /**
   * findRequiredView throws for an absent id, so all eleven fields are non-null after this
   * returns. The null checks in MediaControllerContainer then never trip. Each cast fails if the
   * layout uses another view type, for example a play button that is not a RadioButton.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarofen.eyepetizer.ui.view.videoplayer.MediaControllerContainer target, Object source) {
    target.playModeContainer = (android.view.ViewGroup) finder.findRequiredView(source, R.id.play_mode_container, "field 'playModeContainer'");
    target.highMode = (android.widget.ImageView) finder.findRequiredView(source, R.id.play_high_mode, "field 'highMode'");
    target.normalMode = (android.widget.ImageView) finder.findRequiredView(source, R.id.play_normal_mode, "field 'normalMode'");
    target.videoFavorite = (android.widget.ImageView) finder.findRequiredView(source, R.id.video_favorite, "field 'videoFavorite'");
    target.videoShare = (android.widget.ImageView) finder.findRequiredView(source, R.id.video_share, "field 'videoShare'");
    target.endTime = (android.widget.TextView) finder.findRequiredView(source, R.id.time, "field 'endTime'");
    target.currentTime = (android.widget.TextView) finder.findRequiredView(source, R.id.time_current, "field 'currentTime'");
    target.closePlayer = (android.widget.ImageView) finder.findRequiredView(source, R.id.controller_close, "field 'closePlayer'");
    target.playOrPause = (android.widget.RadioButton) finder.findRequiredView(source, R.id.controller_play_status, "field 'playOrPause'");
    target.videoTitleTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.video_player_video_title, "field 'videoTitleTextView'");
    target.progressBar = (android.widget.SeekBar) finder.findRequiredView(source, R.id.media_controller_progress, "field 'progressBar'");
  }

  /**
   * Nulls every injected field. Container methods that use these views without a null check, such
   * as setVisible, throw afterwards.
   */
  public static void reset(com.brarofen.eyepetizer.ui.view.videoplayer.MediaControllerContainer target) {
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
