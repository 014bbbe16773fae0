/*
 * A video item that pairs a video view with a placeholder image and tracks whether playback is
 * running. Player state callbacks in onStateChanged toggle the placeholder and the playing flag,
 * while stop and release end playback and release the video view. stop and release are both
 * synchronized on this object, and stop calls release, so both run under the same lock.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.util.NetworkWatcher;

public class VerticalStableVideoAdItem extends LinearLayout
    implements PlayerStateListener, NetworkWatcher.NetworkChangeListener, VideoPlayControl {
  protected VrSwitchVideoView videoView;
  protected ImageView coverImage;
  protected ImageView playIcon;
  protected ImageView placeholder;
  protected LinearLayout promotion;

  /**
   * Set true only by state 21 in onStateChanged; every other path here only clears it.
   */
  protected boolean playing;
  private boolean stopRequested;

  public VerticalStableVideoAdItem(Context context) {
    this(context, null);
  }

  public VerticalStableVideoAdItem(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public VerticalStableVideoAdItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.layout_vertical_stable_video_item, this);
    videoView = (VrSwitchVideoView) findViewById(R.id.video_view);
    coverImage = (ImageView) findViewById(2131428693);
    playIcon = (ImageView) findViewById(R.id.play_icon);
    // placeholder is the view with id cover; onStateChanged shows or hides it as the player state
    // changes.
    placeholder = (ImageView) findViewById(R.id.cover);
    promotion = (LinearLayout) findViewById(R.id.promotion);
  }

  @Override
  public void onNetworkChanged() {
  }

  @Override
  public void onProgressChanged(int mProgress) {
  }

  @Override
  public synchronized void stop() {
    stopRequested = false;
    // Without a video view, stop can only show the placeholder; otherwise it releases the player
    // and leaves the placeholder to the state callbacks.
    if (videoView == null) {
      playing = false;
      placeholder.setVisibility(VISIBLE);
    } else {
      playing = false;
      release();
    }
  }

  @Override
  public View getView() {
    // Returns null when the layout has no video_view, the same case stop checks for.
    return videoView;
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public void onStateChanged(int state) {
    // States 12 and 21 hide the placeholder and states -1 and 0 show it; 21 sets playing while -1
    // and 23 clear it; any other value, including 31, changes neither.
    if (state == 31) {
      new StringBuilder().append("STATE_PLAYBACK_COMPLETED ");
    } else if (state == 12) {
      placeholder.setVisibility(INVISIBLE);
      new StringBuilder().append("STATE_PREPARED ");
    } else if (state == -1) {
      placeholder.setVisibility(VISIBLE);
      playing = false;
      new StringBuilder().append("STATE_ERROR ");
    } else if (state == 0) {
      placeholder.setVisibility(VISIBLE);
      new StringBuilder().append("STATE_IDLE ");
    } else if (state == 21) {
      playing = true;
      placeholder.setVisibility(INVISIBLE);
      new StringBuilder().append("STATE_PLAYING ");
    } else if (state == 23) {
      playing = false;
      new StringBuilder().append("STATE_PAUSED ");
    }
  }

  @Override
  public synchronized void release() {
    // playing is cleared even when there is no video view to release.
    playing = false;
    if (videoView != null) {
      videoView.release();
    }
  }
}
