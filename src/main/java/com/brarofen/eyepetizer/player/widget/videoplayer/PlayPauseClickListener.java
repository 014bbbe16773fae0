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
    // Does nothing until a controller is set. Playing (21) or stalled (22) pauses and shows the
    // play icon; any other state resumes and shows the pause icon.
    if (holder.controller != null) {
      int state = holder.controller.getPlayerState();
      if (state == 21 || state == 22) {
        holder.controller.pausePlayer();
        holder.playButton.setImageResource(R.drawable.ic_video_play_main);
      } else {
        holder.controller.resume();
        holder.playButton.setImageResource(R.drawable.ic_video_pause_main);
      }
    }
  }
}
