package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.View;

import com.brarofen.eyepetizer.R;

/**
 * 播放/暂停按钮的点击处理。
 */
class PlayPauseClickListener implements View.OnClickListener {
  final PlayerControlsHolder holder;

  PlayPauseClickListener(PlayerControlsHolder holder) {
    this.holder = holder;
  }
  @Override
  public void onClick(View v) {
    // Does nothing until a controller is set. isVrMode() chooses the branch: true pauses and shows
    // the play icon, false resumes and shows the pause icon.
    if (holder.controller != null) {
      if (holder.controller.isVrMode()) {
        holder.controller.pausePlayer();
        holder.playButton.setImageResource(R.drawable.ic_video_play_main);
      } else {
        holder.controller.resume();
        holder.playButton.setImageResource(R.drawable.ic_video_pause_main);
      }
    }
  }
}
