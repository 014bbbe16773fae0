/*
 * Copies seek bar callbacks into the shared holder: each progress update rewrites the time text
 * and stores the raw position, and onPlaying switches the button to the pause icon.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.widget.AutoPlayVideoPlayerSeekBar;
import com.brarofen.eyepetizer.util.TextFormatUtils;

class SeekBarListener implements AutoPlayVideoPlayerSeekBar.SeekBarProgressListener {
  final PlayerControlsHolder holder;

  SeekBarListener(PlayerControlsHolder holder) {
    this.holder = holder;
  }
  @Override
  public void onProgressChanged(long position, long duration) {
    if (holder.timeText != null) {
      // Both values are divided by 1000 and truncated before formatting, e.g. 65,500 becomes 65.
      holder.timeText.setText(TextFormatUtils.formatClock((int) (position / 1000)) + "/" + TextFormatUtils.formatClock((int) (duration / 1000)));
    }
    holder.progress = position;
  }

  @Override
  public void onPlaying() {
    holder.playButton.setImageResource(R.drawable.ic_video_pause_main);
  }
}
