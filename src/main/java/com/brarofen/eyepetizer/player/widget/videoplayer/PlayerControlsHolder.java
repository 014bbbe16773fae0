/*
 * Finds the play button, time text and seek bar under the root view, then attaches a click handler
 * and a seek bar listener that read and write this holder's package-visible fields. Play clicks do
 * nothing until setController supplies a controller.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;
import com.brarofen.eyepetizer.player.widget.AutoPlayVideoPlayerSeekBar;

/**
 * 持有播放按钮、播放时间文本和进度条。
 */
public class PlayerControlsHolder {
  private View rootView;
  ImageView playButton;
  TextView timeText;
  private AutoPlayVideoPlayerSeekBar seekBar;

  PlayerAutoPlayController controller;
  long progress;

  public PlayerControlsHolder(View root) {
    rootView = root;

    playButton = rootView.findViewById(R.id.iv_play_action);

    timeText = rootView.findViewById(R.id.tv_play_time);
    seekBar = rootView.findViewById(R.id.player_seek_bar);

    playButton.setOnClickListener(new PlayPauseClickListener(this));
    seekBar.setListener(new SeekBarListener(this));
  }

  public long getProgress() {
    return progress;
  }

  /**
   * Null is ignored, so a controller that is already set stays in place and the seek bar never
   * receives null.
   */
  public void setController(PlayerAutoPlayController controller) {
    if (controller == null) {
      return;
    }
    this.controller = controller;
    seekBar.setController(controller);
  }
}
