/*
 * Video view that logs each playback state change and passes it to one stored listener, and starts
 * playback through the flag-taking play overload. The listener is kept in this class rather than
 * handed to the parent, so it is reached only through onCurrentStateChanged.
 */
package com.brarofen.eyepetizer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class EyepetizerVideoView extends NewVideoView {

  private VideoPlayerController controller;
  private PlayerEventDispatcher.PlayerStateListener stateChangeListener;

  public EyepetizerVideoView(Context context) {
    super(context);
  }

  public EyepetizerVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EyepetizerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setController(VideoPlayerController controller) {
    this.controller = controller;
  }

  /**
   * Keeps the listener here without calling the parent's setter, so only this class's state
   * callback invokes it; a later call replaces the earlier listener.
   */
  @Override public void setStateChangeListener(PlayerEventDispatcher.PlayerStateListener listener) {
    stateChangeListener = listener;
  }

  @Override protected void onCurrentStateChanged(int currentState) {
    // The parent handles the new state first; only then is it logged and forwarded, so the
    // listener sees a state the parent has already applied.
    super.onCurrentStateChanged(currentState);
    Log.d("VideoViewWrapper", "onCurrentStateChanged: " + currentState);
    // Until a listener is set, state changes are only logged.
    if (stateChangeListener != null) {
      stateChangeListener.onStateChanged(currentState);
    }
  }

  @Override public void play() {
    play(true);
  }

  @Override public boolean isPlaying() {
    // 21 is the playing state
    return getState() == 21;
  }
}
