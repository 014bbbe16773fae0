/*
 * Wraps a VrSwitchVideoView that it creates and inserts into a container, and forwards playback,
 * seeking, volume and rendering calls to it. Once attach supplies a VideoPlayerController, a
 * self-reposting runnable polls every 500 ms and pushes position and duration to that controller.
 * The same polling infers a pause when the position has not moved between polls. Pause changes
 * inferred this way reach the state listener as 22 or 21 and also shape getPlaybackState, while
 * the view's own state changes are relayed unchanged. VR-specific calls act only when the view's
 * render view is a Vr360RenderView.
 */
package com.brarofen.eyepetizer.player;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.player.widget.Vr360RenderView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;

public class VrPlayerController {

  /**
   * Created in the constructor and nulled only by destroy. Methods that call into it check for
   * null first, so after destroy they do nothing or return 0 or false.
   */
  private VrSwitchVideoView videoView;
  /**
   * Set by attach and cleared by destroy. updateProgress calls it without a null check, so polling
   * must run only while it is set.
   */
  private VideoPlayerController progressTracker;
  /**
   * Position seen at the previous poll. It starts at 0, so a video still at 0 on the first poll in
   * state 21 is treated as paused.
   */
  private int lastPosition;
  /**
   * Pause inferred from polling rather than from the player's own state; getPlaybackState uses it
   * to report 22 in place of 21.
   */
  private boolean paused;
  private boolean urlLoaded;
  /**
   * Reposts itself before updating, so the 500 ms poll keeps going even when an update returns
   * early. attach starts it and destroy removes it.
   */
  private Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      ThreadHelper.postToMainDelayed(this, 500);
      updateProgress(VrPlayerController.this);
    }
  };
  private PlayerEventDispatcher.PlayerStateListener stateChangeListener;

  public VrPlayerController(ViewGroup container) {
    // The view's own state changes go straight to the listener, separately from the pause states
    // inferred by polling.
    videoView = new VrSwitchVideoView(container.getContext());
    videoView.setStateChangeListener(new PlayerEventDispatcher.PlayerStateListener() {
      @Override
      public void onStateChanged(int state) {
        VrPlayerController.this.notifyStateChanged(state);
      }
    });
    if (container instanceof RelativeLayout) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      videoView.setLayoutParams(layoutParams);
    }
    // Index 0 puts the video view first among the container's children, so views added earlier are
    // drawn above it.
    container.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Runs on each 500 ms tick. A negative position or duration skips the tick and leaves
   * lastPosition unchanged. Progress and pause inference happen only in state 21.
   */
  static void updateProgress(VrPlayerController controller) {
    int currentPos = controller.getCurrentPosition();
    int duration = controller.getDuration();
    if (currentPos < 0 || duration < 0) {
      return;
    }
    if (controller.videoView != null && controller.videoView.getPlayerState() == 21) {
      controller.progressTracker.updateProgress(currentPos, duration);
      // An unchanged position while in the playing state is reported as paused (22)
      if (controller.lastPosition == currentPos) {
        controller.setPaused(true);
      } else {
        controller.setPaused(false);
      }
      // Example: polls reading 12000, 12000, 12500 report a pause at the second tick and a resume
      // at the third. setPaused sends each change only once.
      controller.lastPosition = currentPos;
    }
  }

  /**
   * Notifies only when the flag actually changes, so repeated polls with the same result send
   * nothing.
   */
  private void setPaused(boolean isPaused) {
    if (paused != isPaused && videoView != null) {
      paused = isPaused;
      if (videoView.getPlayerState() == 21) {
        if (paused) {
          notifyStateChanged(22);
        } else {
          notifyStateChanged(21);
        }
      }
    }
  }

  public void setSpeed(float speed) {
    if (videoView != null) {
      videoView.setSpeed(speed);
    }
  }

  public void setStateChangeListener(PlayerEventDispatcher.PlayerStateListener listener) {
    stateChangeListener = listener;
  }


  public void setTurboPlay(boolean isTurboPlay){
    if (videoView != null) {
      videoView.setTurborPlay(isTurboPlay);
    }
  }
  public void setVideoSize(int width, int height){
    if (videoView != null) {
      videoView.renderView.setVideoSize(width, height);
    }
  }

  public void setVolume(float leftVolume, float rightVolume) {
    if (videoView != null) {
      videoView.setVolume(leftVolume, rightVolume);
    }
  }

  public void resume() {
    if (videoView != null) {
      videoView.resume();
    }
  }

  public void stopPlayback() {
    if (this.videoView != null) {
      this.videoView.stopPlayback(false);
    }
  }

  public void resetViewport() {
    if (videoView != null && videoView.renderView instanceof Vr360RenderView) {
      ((Vr360RenderView) videoView.renderView).toggleOrientation();
    }
  }

  public int getBufferPercentage() {
    return this.videoView != null ? this.videoView.getBufferPercentage() : 0;
  }

  public int getCurrentPosition() {
    return this.videoView != null ? this.videoView.getCurrentPosition() : 0;
  }

  public int getDuration() {
    return this.videoView != null ? this.videoView.getDuration() : 0;
  }

  /**
   * Returns 0 when there is no view. State 21 becomes 22 when polling has inferred a pause; any
   * other state passes through unchanged.
   */
  public int getPlaybackState() {
    if (this.videoView == null) {
      return 0;
    }
    int state = this.videoView.getPlayerState();
    if (state == 21 && this.paused) {
      return 22;
    }
    return state;
  }

  public VrSwitchVideoView getVideoView() {
    return this.videoView;
  }

  public boolean isUrlLoaded() {
    return this.urlLoaded;
  }

  public boolean isPlaying() {
    if (this.videoView != null) {
      return this.videoView.isPlaying();
    }
    return false;
  }

  /**
   * True only when the render view is a Vr360RenderView whose own isPlaying reports true.
   */
  public boolean isVr360Enabled() {
    if (this.videoView != null) {
      IRenderView renderView = this.videoView.renderView;
      if (renderView instanceof Vr360RenderView) {
        return ((Vr360RenderView) renderView).isPlaying();
      }
    }
    return false;
  }

  protected void notifyStateChanged(int state) {
    if (this.stateChangeListener != null) {
      this.stateChangeListener.onStateChanged(state);
    }
  }

  /**
   * Touches reach the VR render view only; with other render views they are dropped here.
   */
  public void handleTouchEvent(MotionEvent event) {
    if (this.videoView != null) {
      IRenderView renderView = this.videoView.renderView;
      if (renderView instanceof Vr360RenderView) {
        ((Vr360RenderView) renderView).passTouchEvent(event);
      }
    }
  }

  public boolean isInPlaybackState() {
    return this.videoView != null && this.videoView.isInPlaybackState();
  }

  /**
   * The host goes to the background: the VR library stops following the device.
   */
  public void onPause() {
    if (this.videoView != null && this.videoView.renderView instanceof Vr360RenderView) {
      ((Vr360RenderView) this.videoView.renderView).onVrPause();
    }
  }

  public void onResume() {
    if (this.videoView != null && this.videoView.renderView instanceof Vr360RenderView) {
      ((Vr360RenderView) this.videoView.renderView).onVrResume();
    }
  }

  /**
   * Calls the VR render view's onResume, which is distinct from the onVrResume used by this
   * class's onResume.
   */
  public void recenterVr() {
    if (this.videoView != null) {
      IRenderView renderView = this.videoView.renderView;
      if (renderView instanceof Vr360RenderView) {
        ((Vr360RenderView) renderView).onResume();
      }
    }
  }

  public void release() {
    if (this.videoView != null) {
      this.videoView.release();
    }
  }
  public void setDataSource(String url){
    if (this.videoView != null) {
      this.videoView.setDataSource(url);
      this.urlLoaded = true;
    }
  }
  /**
   * With no view, it reports an open-video error instead of loading. The VR mode is set before the
   * data source is handed over.
   */
  public void setVrDataSource(boolean isVr, String url) {
    if (this.videoView == null) {
      ManagerUtils.reportOpenVideoError();
      return;
    }

    this.videoView.setVirMode(isVr);

    if (this.videoView != null) {
      this.videoView.setDataSource(url);
      this.urlLoaded = true;
    }

    this.urlLoaded = true;
  }

  public void startPlayback() {
    if (this.videoView != null) {
      this.videoView.startPlayback();
    }
  }

  /**
   * The current time serves as a task id in both the start report and reportAsyncDestroyTime,
   * which links the two records.
   */
  public void destroy() {
    // Record VIDEO_ASYNC_DESTROY_TIME
    long synchronizationTaskId = System.currentTimeMillis();
    try {
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("task_id", synchronizationTaskId);
      ManagerUtils.reportTask(SensorsLogConst.Tasks.VIDEO_ASYNC_DESTROY_TIME, jsonObj);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The destroy-time report is sent only when a view existed. Nulling the view afterwards turns
    // later calls on this controller into no-ops.
    if (this.videoView != null) {
      this.videoView.destroy();
      ManagerUtils.reportAsyncDestroyTime(synchronizationTaskId);
      this.videoView = null;
    }
    // Stops the poll, which would otherwise keep reposting itself on the main thread.
    ThreadHelper.removeFromMain(this.progressUpdater);
    this.progressTracker = null;
    this.stateChangeListener = null;
  }

  public void pausePlayback() {
    if (videoView != null) {
      videoView.pausePlayback();
    }
  }

  public void setCoverUrl(String coverUrl) {
    if (this.videoView != null) {
      this.videoView.setCoverUrl(coverUrl);
    }
  }

  public void setScale(float scale) {
    if (this.videoView != null) {
      this.videoView.setScaleX(scale);
      this.videoView.setScaleY(scale);
    }
  }

  /**
   * The screen size is first ordered as landscape. Example: a 1080x2340 screen becomes 2340x1080
   * (ratio 2.17); a 1280x720 surface (ratio 1.78) is narrower, so scale = 2340 / 1280 ≈ 1.83,
   * applied to both axes. Nothing changes until the surface has a positive size.
   */
  public void fitVideoToScreen() {
    if (this.videoView != null) {
      int scrWidth = CommonUtils.getScreenWidth();
      int scrHeight = CommonUtils.getScreenHeight();
      if (scrWidth < scrHeight) {
        int temp = scrWidth;
        scrWidth = scrHeight;
        scrHeight = temp;
      }
      float screenRatio = ((float) scrWidth) / ((float) scrHeight);
      int videoWidth = videoView.getSurfaceWidth();
      int videoHeight = videoView.getSurfaceHeight();
      if (videoWidth > 0 && videoHeight > 0) {
        float scale;
        float videoRatio = ((float) videoWidth) / ((float) videoHeight);
        if (screenRatio > videoRatio) {
          scale = scrWidth / ((float) videoWidth);
        } else {
          scale = scrHeight / ((float) videoHeight);
        }
        this.videoView.setScaleX(scale);
        this.videoView.setScaleY(scale);
      }
    }
  }

  public void seekTo(int pos) {
    if (videoView != null) {
      videoView.seekTo(pos);
    }
  }

  /**
   * Lists that ManagerUtils.isEmptyCollection reports as empty are not passed to the view.
   */
  public void setAdTrackList(List<AdTrackModel> adTrackModelList) {
    if (videoView != null && !ManagerUtils.isEmptyCollection(adTrackModelList)) {
      videoView.setAdTrackModel(adTrackModelList);
    }
  }

  public boolean trySeek(int pos) {
    if (this.videoView != null) {
      return this.videoView.trySeek(pos);
    }
    return false;
  }

  /**
   * Removing any pending runnable before running it at once keeps a single 500 ms chain, even if
   * attach is called repeatedly. Each call replaces the tracker that receives progress.
   */
  public void attach(VideoPlayerController controller) {
    this.progressTracker = controller;
    ThreadHelper.removeFromMain(this.progressUpdater);
    this.progressUpdater.run();
  }
}
