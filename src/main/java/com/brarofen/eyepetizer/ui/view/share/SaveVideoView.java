/*
 * Holds a cover image and a video player inflated from share_video_layout. loadCover shows an
 * image URL in the cover, playVideo starts the player on a URL, and releasePlayer stops and
 * releases it. A state listener set in the constructor restarts the player when it reports state
 * 12.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.CatchImageView;

public class SaveVideoView extends FrameLayout {

  CatchImageView coverView;
  VrSwitchVideoView videoView;

  public SaveVideoView(Context context) {
    this(context, null);
  }

  public SaveVideoView(Context context, AttributeSet attrs) {
    // Passes -1 as the default style attribute to the three-argument constructor, which does all
    // the inflation.
    this(context, attrs, -1);
  }

  public SaveVideoView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.share_video_layout, this, true);
    // The page gives this view the id video_view too, so the player is looked up inside the
    // inflated content (the last child); a lookup from here would find this view first.
    View content = getChildAt(getChildCount() - 1);
    coverView = content.findViewById(R.id.cover_view);
    videoView = content.findViewById(R.id.video_view);
    videoView.setStateChangeListener(new PlayerEventDispatcher.PlayerStateListener() {
      @Override
      public void onStateChanged(int state) {
        if (state != 31 && state == 12) {
          videoView.restart();
        }
      }
    });
  }

  /**
   * No load callback is given, so nothing is notified when the cover finishes loading.
   */
  public void loadCover(String url) {
    ImageLoader.loadImage(coverView, url, 0, null);
  }

  public void playVideo(String url) {
    videoView.playUrl(url);
  }

  /**
   * Stops playback and then releases the player; it does nothing if no player view was found.
   */
  public void releasePlayer() {
    if (null != videoView) {
      videoView.stopPlayback();
      videoView.release();
    }
  }
}
