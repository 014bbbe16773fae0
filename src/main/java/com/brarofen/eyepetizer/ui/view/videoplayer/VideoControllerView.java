/*
 * A player overlay that builds and stacks its child panels, starts playback from a completed
 * download or from the network, and routes touches, volume keys and share clicks to those panels.
 * The constructor creates each child in a fixed order, and the order of addView calls sets drawing
 * order, so the next container is drawn above the share view. setVideoView must supply the player
 * before setVideo, which plays the video, refreshes the controller and logs a consumption event.
 * The public static accessors and dispatch methods expose private fields and the private
 * updateSeek and toggleControlsState to outside classes; the touch and share listeners are
 * constructed with this view.
 */
package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.ui.view.VideoPlayerShareView;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.ContentPackage;

import java.io.File;

import internal.ControllerTouchListener;
import internal.ShareClickListener;
import internal.VideoPlayer;

public class VideoControllerView extends RelativeLayout implements
    VideoPlayerActivity.KeyEventListener {

  /**
   * Written only through setControlsShown and read only through isControlsShown.
   */
  private boolean controlsShown = false;
  private Context context;
  private View.OnClickListener shareClickListener = new ShareClickListener(this);
  private VideoPlayer videoPlayer;

  private MediaControllerContainer controllerContainer;
  private VolumeControllerContainer volumeContainer;
  private MediaNextContainer nextContainer;
  private MediaSeekContainer seekContainer;
  private VideoPlayerShareView shareView;
  private ProgressBar loadingBar;

  private VideoModel videoModel;
  /**
   * True while a non-null next listener is set; showNext uses it to decide between showing and
   * hiding the next container.
   */
  private boolean nextEnabled;

  public static VolumeControllerContainer getVolumeContainer(VideoControllerView view) {
    return view.volumeContainer;
  }

  public static MediaNextContainer getNextContainer(VideoControllerView view) {
    return view.nextContainer;
  }

  public static MediaSeekContainer getSeekContainer(VideoControllerView view) {
    return view.seekContainer;
  }

  public static VideoPlayer getVideoPlayer(VideoControllerView view) {
    return view.videoPlayer;
  }

  public static void dispatchSeek(VideoControllerView view, float x) {
    view.updateSeek(x);
  }

  public static boolean setControlsShown(VideoControllerView view, boolean shown) {
    view.controlsShown = shown;
    return shown;
  }

  public static MediaControllerContainer getControllerContainer(VideoControllerView view) {
    return view.controllerContainer;
  }

  public static VideoPlayerShareView getShareView(VideoControllerView view) {
    return view.shareView;
  }

  public static boolean isControlsShown(VideoControllerView view) {
    return view.controlsShown;
  }

  public static void dispatchToggle(VideoControllerView view) {
    view.toggleControlsState();
  }

  public VideoControllerView(Context context) {
    this(context, null, 0);
  }

  public VideoControllerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * controllerContainer must exist before its share listener is set on the last line, so
   * initController has to run first; the init order also fixes drawing order, loading bar lowest
   * and next container highest.
   */
  public VideoControllerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initTouch();
    initLoadingBar();
    initController();
    initSeek();
    initVolume();
    initShare();
    initNext();
    controllerContainer.setVideoShareListener(shareClickListener);
  }

  public void showShare() {
    // Controls are removed at once rather than faded so none remain over the share view.
    hideAllControls();
    shareView.setVisibility(View.VISIBLE);
  }

  public void hideShare() {
    if (shareView != null) {
      shareView.setVisibility(View.GONE);
    }
  }

  public void hideAllControls() {
    controllerContainer.hide(false);
    volumeContainer.hide(false);
    nextContainer.hide(false);
  }

  public void setShareViewNodesVisibility(int visibility) {
    shareView.getFirstNode().setVisibility(visibility);
    shareView.getSecondNode().setVisibility(visibility);
    // Visible share nodes show the next container without a timeout when next is enabled, and hide
    // it otherwise.
    if (visibility == View.VISIBLE) {
      showNext(false);
    }
  }

  public void showNext(boolean show) {
    // true gives the 5000 ms auto-hide of MediaNextContainer.show; false uses timeout 0, which
    // keeps it until a hide call.
    if (nextEnabled) {
      if (show) {
        nextContainer.show();
      } else {
        nextContainer.showFor(0);
      }
    } else {
      nextContainer.hide(false);
    }
  }

  public void setNextListener(OnClickListener listener) {
    // A null listener disables next; the text is reset to null so the icon shows, and the
    // container is hidden unless the controller bar is showing.
    this.nextEnabled = listener != null;
    nextContainer.setNextListener(listener);
    nextContainer.setText(null);
    if (!controllerContainer.isShowing()) {
      nextContainer.hide(false);
    }
  }

  public void setNextText(CharSequence text) {
    nextContainer.setText(text);
  }

  public void setVisible() {
    controllerContainer.setVisible();
  }

  public void setShareRemoveListener(OnClickListener listener) {
    shareView.setRemoveListener(listener);
  }

  private void initTouch() {
    setOnTouchListener(new ControllerTouchListener(this));
  }

  public void setVideoView(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
    this.controllerContainer.setVideoView(videoPlayer);
  }

  private void applyVideoModel() {
    if (controllerContainer != null) {
      controllerContainer.setVideo(videoModel);
    }
    if (shareView != null) {
      shareView.setVideo(videoModel);
    }
  }

  /**
   * videoPlayer must already be set through setVideoView, because playVideo calls reset and play
   * on it.
   */
  public void setVideo(VideoModel video) {
    this.videoModel = video;
    controllerContainer.setVideo(video);
    playVideo(video);
    applyVideoModel();
  }

  private void playVideo(VideoModel video) {
    // Any open share view is dismissed whenever a new video starts.
    if (shareView.getVisibility() != GONE) {
      shareView.setVisibility(GONE);
    }
    videoPlayer.reset();
    boolean isLocalVideo = false;
    DownloadInfo info = DownloadInfo.getByUrl(video.getPlayUrl());
    // A completed download record whose file exists plays from disk and is logged as local; if the
    // file is gone, the network URL plays and the record is deleted, so a later call goes straight
    // to the online branch.
    if (info != null && info.status == DownloadInfo.Status.SUCCESS) {
      if (new File(info.filePath).exists()) {
        videoPlayer.play(info.filePath, video);
        setLocalVideoFile(true);
        isLocalVideo = true;
      } else {
        // downloaded file is gone, play online and drop the download record
        videoPlayer.play(video.getSuitablePlayInfo().getUrl(), video);
        setLocalVideoFile(false);
        EyepetizerApplication.getInstance().getDownloadManager().deleteDownload(video.getPlayUrl());
      }
    } else {
      videoPlayer.play(video.getSuitablePlayInfo().getUrl(), video);
      setLocalVideoFile(false);
    }
    updateController();
    logPlay(video, isLocalVideo);
  }

  private void logPlay(VideoModel video, boolean isLocalVideo) {
    EyepetizerLogger.LogEventBuilder builder = new EyepetizerLogger.LogEventBuilder();
    // The event source is always the play URL, even when the file played from disk.
    ConsumptionEvent.Type type =
        isLocalVideo ? ConsumptionEvent.Type.LOCAL_PLAY : ConsumptionEvent.Type.ONLINE_PLAY;
    ConsumptionEvent event =
        new ConsumptionEvent.Builder().type(type).source(video.getPlayUrl()).build();
    ContentPackage.Builder contentBuilder =
        new ContentPackage.Builder().identity(String.valueOf(video.getModelId()))
            .title(video.getTitle()).type(ContentPackage.Type.VIDEO)
            .sub_type(video.getCategory());
    builder.setEvent(event).setContent(contentBuilder.build());
    EyepetizerLogger.log(builder);
  }

  private void initLoadingBar() {
    // Created in code rather than inflated, centered and hidden until setLoadingBarVisibility
    // changes it.
    loadingBar = new ProgressBar(context);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(CENTER_IN_PARENT);
    this.addView(loadingBar, params);
    loadingBar.setVisibility(View.GONE);
  }

  private void initController() {
    controllerContainer = MediaControllerContainer.inflate(context);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.addView(controllerContainer, layoutParams);
  }

  private void initSeek() {
    seekContainer = MediaSeekContainer.inflate(context);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.addView(seekContainer, layoutParams);
  }

  private void initVolume() {
    volumeContainer = VolumeControllerContainer.inflate(context);
    // Sized from the screen: on 1080x1920 the panel is 1152 px tall, 32 px from the left and 384
    // px from the top, leaving equal gaps above and below.
    LayoutParams volumeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        (int) (EyepetizerApplication.getInstance().getScreenHeight() * 0.6f));
    volumeParams.leftMargin = (int) (EyepetizerApplication.getInstance().getScreenWidth() * 0.03f);
    volumeParams.topMargin = (int) (EyepetizerApplication.getInstance().getScreenHeight() * 0.2f);
    this.addView(volumeContainer, volumeParams);
  }

  private void initNext() {
    nextContainer = MediaNextContainer.inflate(context);
    LayoutParams nextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Pinned to the right edge and centered vertically.
    nextParams.addRule(ALIGN_PARENT_RIGHT);
    nextParams.addRule(CENTER_VERTICAL);
    this.addView(nextContainer, nextParams);
  }

  private void initShare() {
    // Inflated against this view, initialised and hidden before being added over the controller
    // panels.
    shareView = VideoPlayerShareView.inflate(this);
    shareView.init();
    shareView.setVisibility(View.GONE);
    ViewGroup.LayoutParams shareParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.addView(shareView, shareParams);
  }

  @Override public void onKeyEvent(KeyEvent event) {
    // Only key releases act, so holding a key changes the volume once, on release.
    if (event.getAction() != KeyEvent.ACTION_UP) {
      return;
    }
    // Volume down passes 51 and volume up -51; both clear the 50 threshold in setVolume, where a
    // positive value lowers and a negative one raises the stream volume.
    if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
      volumeContainer.setVolume(51);
    }
    if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
      volumeContainer.setVolume(-51);
    }
  }

  /**
   * 触摸滑动事件
   */
  private void updateSeek(float x) {
    // Passes the raw drag offset with the player's current duration and position;
    // calculatePosition clamps the result.
    seekContainer.updateSeek(x, videoPlayer.getDuration(), videoPlayer.getCurrentPosition());
  }

  /**
   * 设置控制器条形的显示和隐藏
   */
  private void toggleControlsState() {
    // With the controller bar hidden, controls show with auto-hide; when it is showing,
    // showAllControls fades all three panels out.
    if (!controllerContainer.isShowing()) {
      showControls(true);
    } else {
      showAllControls();
    }
  }

  /**
   * show video player control views
   *
   * @param show if true, the controls hide again after a timeout; otherwise they stay
   * shown.
   */
  public void showControls(boolean show) {
    // While the share view is visible the call does nothing, leaving the panels as they are.
    if (shareView != null && shareView.getVisibility()
        == View.VISIBLE) { // share window consume this click event
      return;
    }
    if (show) {
      controllerContainer.show();
      volumeContainer.show();
      showNext(true);
    } else {
      // Timeout 0 keeps each panel shown until an explicit hide.
      controllerContainer.show(0);
      volumeContainer.showFor(0);
      showNext(false);
    }
  }

  public void showAllControls() {
    // Each panel is faded out with hide(true).
    controllerContainer.hide(true);
    volumeContainer.hide(true);
    nextContainer.hide(true);
  }

  public void setLocalVideoFile(boolean isLocalVideoFile) {
    this.controllerContainer.setLocalVideoFile(isLocalVideoFile);
  }

  private void updateController() {
    this.controllerContainer.refreshPlayMode();
  }

  public int getCurrentPosition() {
    // The position comes from the controller container's last recorded value, not from the player.
    return this.controllerContainer.getLastPosition();
  }

  public void setLoadingBarVisibility(int visibility) {
    // Skips the call when the visibility already matches; a null bar is ignored.
    if (loadingBar != null && loadingBar.getVisibility() != visibility) {
      loadingBar.setVisibility(visibility);
    }
  }

  public void pauseControls() {
    controllerContainer.pausePlayback();
  }

  public void resumeControls() {
    controllerContainer.resumePlayback();
  }
}
