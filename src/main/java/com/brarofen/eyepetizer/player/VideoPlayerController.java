/*
 * Builds the video player screen from a layout, connects the player view and its overlay widgets
 * to this controller, and decides when a bound video starts, pauses, resumes or waits for the
 * user's confirmation. The playlist drives binding through its callbacks into bindVideo, which
 * checks the network type and preferences, sets the data source, seeks to a pending or cached
 * position and may start playback. The hidden, suspended and resumeOnShow flags together decide
 * whether resume restarts playback after suspend. Events go out through the PlayerEventDispatcher
 * it creates, and setPlaylist must have been called before release, which detaches everything.
 */
package com.brarofen.eyepetizer.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.cast.ui.CastBrowseFragment;
import com.brarofen.eyepetizer.player.proxy.ProxyServer;
import com.brarofen.eyepetizer.player.subtitle.CaptionContainer;
import com.brarofen.eyepetizer.player.utils.ListPlayerController;
import com.brarofen.eyepetizer.player.utils.OrientationHelper;
import com.brarofen.eyepetizer.player.utils.PlayerLogManager;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.player.widget.ControllerContainer;
import com.brarofen.eyepetizer.player.widget.InfoContainer;
import com.brarofen.eyepetizer.player.widget.VideoPlayerMinSeekBar;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.activity.NewDetailActivity;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.LimitedIntCache;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.UrlUtils;

import java.util.List;

public class VideoPlayerController implements NetworkWatcher.NetworkChangeListener {

  private BaseActivity activity;
  private VideoModel video = null;
  private ListPlayerController playlist;
  private ViewGroup rootView;
  private ViewGroup playerContainer;
  VrPlayerController playerView;
  ControllerContainer controllerContainer;
  private InfoContainer infoContainer;
  private VideoPlayerMinSeekBar miniSeekBar;
  private CaptionContainer captionContainer;
  PlayerEventDispatcher dispatcher = null;
  private StateHelper stateHelper;
  private PlayerLogManager logManager;

  // Subsystems
  private OrientationHelper soundController;
  private PlayerHelper helper;

  /**
   * Last type reported by the network watcher; type 0 gets the no-network warning and can hold
   * back playNext and playPrevious, and only type 1 counts as Wi-Fi in bindVideo.
   */
  private int networkType;
  private boolean cellularNotify; // If true, warn before playing on a cellular network
  private float speed = 1.0f;
  /**
   * Set by suspend and cleared by resume; while true, resumeIfNeeded only records that playback
   * should resume later.
   */
  private boolean hidden;
  private boolean resumeOnShow; // True player should resume video when show
  private boolean autoFullscreen; // Video will auto fullscreen when ready
  private int position; // Last saved position
  private int pendingSeek; // The seek position will be updated after source changed
  private boolean downloaded; // Whether current video is downloaded
  private boolean fullscreen;
  private boolean playbackReady = true;
  private LelinkPlayerInfo castInfo;
  private CastBrowseFragment castPlayer;
  /**
   * Set by pauseView and cleared by resumeView; while set, resume does nothing and network changes
   * show no alert.
   */
  private boolean suspended;
  boolean casting;

  public VideoPlayerController(BaseActivity activity) {
    this.activity = activity;
    // The dispatcher is created before the helpers and views receive this controller, so it
    // already exists whenever they read it.
    dispatcher = new PlayerEventDispatcher();
    logManager = new PlayerLogManager(this);
    helper = new PlayerHelper(this);
    stateHelper = new StateHelper(this);
    soundController = new OrientationHelper(this);

    networkType = NetworkUtil.getNetworkType();
    // The warning starts enabled only when the current type is not 0 and the preference, default
    // true, allows it.
    cellularNotify =
        networkType != 0
            && AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true);
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);

    // Inflated without a parent, so the root's own layout attributes take effect only once the
    // caller adds getRootView to a container.
    rootView =
        (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.video_player_layout, null);
    playerContainer = rootView.findViewById(R.id.player_container);
    playerView = new VrPlayerController(playerContainer);
    controllerContainer = rootView.findViewById(R.id.controller_container);
    infoContainer = rootView.findViewById(R.id.info_container);
    miniSeekBar = rootView.findViewById(R.id.video_seekbar);
    captionContainer = rootView.findViewById(R.id.caption_container);

    playerView.attach(this);
    playerView.setStateChangeListener(new PlayerStateForwarder(this));
    controllerContainer.setController(this);
    infoContainer.setController(this);
    miniSeekBar.setController(this);
    captionContainer.setController(this);

    playerContainer.setOnTouchListener(new TouchForwarder(this));
    dispatcher.addCastListener(new HostCastListener(this));
  }

  private void bindVideo(VideoModel video) {
    // Each bind resets the saved position to 0; the first bind of a downloaded video turns the
    // cellular warning back on when the preference allows it.
    position = 0;
    if (this.video == null && video != null && PlayerUtils.isDownloaded(video)) {
      if (AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
        cellularNotify = true;
      }
    }
    this.video = video;
    boolean autoPlay = false;

    if (video != null) {
      if (video.getTrackingData() != null && video.getTrackingData().size() > 0) {
        playerView.setAdTrackList(video.getTrackingData());
      }
      // getVideoUrl recomputes this flag from the play URL whenever it is called later, for
      // example from startPlayer.
      downloaded = PlayerUtils.isDownloaded(this.video);
      // Play according play setting
      boolean autoDownload = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
      boolean cellularAutoPlay =
          AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
      boolean wifiConnected = networkType == 1;
      boolean autoFullscreen = AppPrefs.getBoolean("change_detail_auto_full", false);
      boolean newDetailEnabled = activity instanceof NewDetailActivity;
      // Autoplay happens on type 1 when ENABLE_AUTO_DOWNLOAD is on, or on any other type when
      // ENABLE_CELLULAR_AUTO_PLAY is on, both defaulting to true. Example: type 1 with
      // auto-download off takes the else branch, which loads and seeks but does not start.
      if ((wifiConnected && autoDownload) || (!wifiConnected && cellularAutoPlay)) {
        startPlayer();
        if (newDetailEnabled) {
          if (!wifiConnected) {
            controllerContainer.showLoading();
            controllerContainer.showPlayButton();
          }
          if (autoFullscreen) {
            setFullscreen(true);
          }
        }
        autoPlay = true;
      } else {
        if (activity != null) {
          if (!downloaded) {
            if (networkType == 0) {
              CommonUtils.showWarningResource(
                  com.brarofen.eyepetizer.R.string.player_no_network_warning);
            }
          } else {
            // Resume all download task
            DownloadHelper.getInstance().resumeAll();
          }
          boolean vr360 = video.isVr360();
          String url = getVideoUrl();
          playerView.setVrDataSource(vr360, url);
          // Seek position to saved value
          int pending = pendingSeek;
          int position;
          // A pending seek wins over the position cached for this URL and is consumed, so it
          // applies to one load only; a cached 0 causes no seek.
          if (pending > 0) {
            playerView.seekTo(pending);
            this.pendingSeek = 0;
          } else if ((position = LimitedIntCache.get(url)) != 0) {
            playerView.seekTo(position);
          }
        }
        resumeOnShow = false;
        if (newDetailEnabled) {
          controllerContainer.show();
          controllerContainer.showLoading();
          if (!wifiConnected) {
            controllerContainer.showIdle();
          }
        }
      }
      // NewDetailActivity is told whether autoplay was chosen, whichever branch ran.
      if (activity instanceof NewDetailActivity) {
        ((NewDetailActivity) activity).onVideoPrepared(autoPlay);
      }
    } else {
      this.downloaded = false;
    }
  }

  /**
   * Despite its name, this reaches the video load listeners; playlist item changes come through
   * here.
   */
  static void dispatchVideoChange(VideoPlayerController controller, VideoModel model) {
    controller.dispatcher.notifyVideoLoad(model);
  }

  public static void disconnectAll() {
    // Disconnects every device the cast SDK reports as connected; a null list leaves nothing to
    // do.
    List<LelinkServiceInfo> infos = LelinkSourceSDK.getInstance().getConnectInfos();
    if (infos != null) {
      for (LelinkServiceInfo info : infos) {
        LelinkSourceSDK.getInstance().disconnect(info);
      }
    }
  }

  public int getNetworkType() {
    return networkType;
  }

  public void hideController() {
    controllerContainer.hide();
  }

  public boolean isDownloaded() {
    return downloaded;
  }

  public boolean isPlaybackReady() {
    return playbackReady;
  }

  public boolean isFullscreen() {
    return fullscreen;
  }

  public boolean isControllerShowing() {
    return controllerContainer.isShowing();
  }

  public boolean isPlaying() {
    return playerView.isPlaying();
  }

  public void resumeView() {
    // suspended must be cleared before resume, which returns early while it is set; the mini seek
    // bar comes back only outside fullscreen.
    suspended = false;
    controllerContainer.show();
    if (!fullscreen) {
      miniSeekBar.setVisibility(View.VISIBLE);
    }
    resume();
  }

  public void pauseView() {
    // Setting suspended first keeps resume from restarting playback until resumeView clears it
    // again.
    suspended = true;
    controllerContainer.dismissAll();
    miniSeekBar.setVisibility(View.GONE);
    suspend();
  }

  public void notifyControlsVisible(boolean visible) {
    dispatcher.notifyVisibility(visible);
  }

  public void updateProgress(int currentPosition, int duration) {
    int progress = currentPosition;
    // Updates with a non-positive duration are ignored, so neither the saved position nor the
    // listeners change before the duration is known.
    if (duration > 0) {
      this.position = progress;
      VideoModel video = this.video;
      if (video != null) {
        dispatcher.notifyProgress(
            video, progress, duration, downloaded ? 1.0f : playerView.getBufferPercentage() / 100f);
      }
    }
  }

  public void release() {
    // Playback is paused first, and the playlist callback is removed before the playlist is
    // released so no late item event can rebind a video; playlist must not be null here.
    pausePlayer();
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
    playlist.setCallback(null);
    playlist.release();
    dispatcher.clearListeners();
    logManager.releaseModel();
    infoContainer.reset();
    helper.reset();
    playerView.destroy();
    stateHelper.reset();
    ProxyServer.getInstance().clearTasks();
    captionContainer.release();
    DownloadHelper.getInstance().resumeAll();
    if (castPlayer != null) {
      castPlayer.releaseCast();
    }
  }

  public void suspend() {
    // Repeated calls do nothing until resume clears hidden.
    if (hidden) {
      return;
    }

    playerView.onPause();

    // Whether playback was active decides resumeOnShow; hidden is set only after pausePlayer, so
    // that call leaves resumeOnShow true.
    if (playerView.isInPlaybackState()) {
      resumeOnShow = true;
      pausePlayer();
    } else {
      resumeOnShow = false;
    }

    hidden = true;
    // The position is cached under the play URL, where startPlayer and bindVideo find it the next
    // time the same URL loads.
    LimitedIntCache.put(getVideoUrl(), playerView.getCurrentPosition());
  }

  // Set current controller to visible
  public void resume() {
    // Acts only after a suspend, and never while pauseView's suspended flag is set.
    if (!hidden || suspended) {
      return;
    }
    hidden = false;
    playerView.onResume();
    playerView.recenterVr();
    if (resumeOnShow) {
      resumeIfNeeded();
      resumeOnShow = false;
    }
  }

  public void goBack() {
    if (activity == null) {
      return;
    }
    activity.onBackPressed();
  }

  public void onConfigurationChanged(Configuration newConfig) {
    if (activity == null) {
      return;
    }
    boolean oldOrientation = fullscreen;
    // Any orientation other than portrait, whose value is 1, counts as fullscreen; orientation
    // listeners hear only real changes.
    fullscreen = newConfig.orientation != 1;
    if (oldOrientation != fullscreen) {
      // apply orientation changes
      dispatcher.notifyOrientation(fullscreen);
    }

    ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

    if (fullscreen) {

      // Layout
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      // Window
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      activity.getWindow().setAttributes(attrs);
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      // UI
      ManagerUtils.setFullscreenUi(activity);

      // Window
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      activity.getWindow().setAttributes(attrs);
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      // UI
      ManagerUtils.setFullscreenUi(activity);

    } else {
      // Layout
      params.width = SystemUtil.getScreenWidth(activity);
      // Outside fullscreen the container keeps a 16:9 box: a width of 1080 gives 1080 * 9 / 16 =
      // 607 after integer division.
      params.height = (params.width) * 9 / 16;
      // Window
      if (ScreenUtils.hasRealNavigationBar(activity)) {
        // Window flags are restored only on devices with a real navigation bar; on others the
        // fullscreen flags remain.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        activity
            .getWindow()
            .getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
    }
  }

  public void pausePlayer() {
    // A pause made while hidden cancels the pending resume, so the next resume leaves the video
    // paused.
    if (hidden) {
      resumeOnShow = false;
    }
    playerView.pausePlayback();
  }

  public void startPlayer() {
    if (activity == null) {
      return;
    }
    // Without a download, type 0 only shows a warning and loading still goes ahead; with a
    // download, all download tasks are resumed.
    if (!downloaded) {
      if (networkType == 0) {
        CommonUtils.showWarningResource(
            com.brarofen.eyepetizer.R.string.player_no_network_warning);
      }
    } else {
      // Resume all download task
      DownloadHelper.getInstance().resumeAll();
    }
    // video must be bound before this is called.
    boolean vr360 = video.isVr360();
    String url = getVideoUrl();
    playerView.setVrDataSource(vr360, url);
    // Seek position to saved value
    int position;
    int pending = pendingSeek;
    if (pending > 0) {
      playerView.seekTo(pending);
      pendingSeek = 0;
    } else if ((position = LimitedIntCache.get(url)) != 0) {
      playerView.seekTo(position);
    }
    resumeIfNeeded();
    // The autoFullscreen flag from setAutoFullscreen applies only when getVideoUrl has just marked
    // the video as downloaded.
    if (autoFullscreen && downloaded) {
      setFullscreen(true);
    }
  }

  public void playNext() {
    // When the bound video is not the playlist's current item, the current item becomes the
    // candidate instead of the next one; a null candidate ends the call.
    VideoModel model = playlist.getNextModel();
    if (!video.getResourceId().equals(playlist.getCurrentModel().getResourceId())) {
      model = playlist.getCurrentModel();
    }
    if (model == null) {
      return;
    }
    // The alert shows at most once, because it clears cellularNotify and the next call then loads
    // the page; confirmCellularPlay clears it too.
    if (PlayerUtils.isDownloaded(model) || networkType != 0 || !cellularNotify) {
      playlist.loadNextPage();
    } else {
      cellularNotify = false;
      showInfo(PlayerInfoType.ALERT_PLAY_NEXT);
    }
  }

  public void playPrevious() {
    VideoModel model = playlist.getPrevModel();
    if (model == null) {
      return;
    }
    // Same rule as playNext, applied to the previous page with its own alert.
    if (PlayerUtils.isDownloaded(model) || networkType != 0 || !cellularNotify) {
      playlist.loadPrevPage();
    } else {
      cellularNotify = false;
      showInfo(PlayerInfoType.ALERT_PLAY_PRE);
    }
  }

  public void setCastPlayer(CastBrowseFragment castPlayer) {
    this.castPlayer = castPlayer;
  }

  public void restorePlayback() {
    // Reloads the source and seeks to position, the value last stored by updateProgress or seekTo,
    // or 0 after a bind; without a bound video nothing happens.
    if (video != null) {
      playerView.setVrDataSource(video.isVr360(), getVideoUrl());
      this.playerView.seekTo(position);
      playerView.resume();
    }
  }

  public void setVolume(float volume) {
    playerView.setScale(volume);
  }

  public void seekTo(int position) {
    this.position = position;
    // The cast SDK takes whole seconds, so 90500 ms is sent as 90.
    if (casting) {
      LelinkSourceSDK.getInstance().seekTo(position / 1000);
    } else {
      this.playerView.seekTo(position);
    }
  }

  public void mute() {
    VrPlayerController playerView1 = playerView;
    if (playerView1 != null) {
      playerView1.fitVideoToScreen();
      playbackReady = false;
    }
  }

  public void setCastInfo(LelinkPlayerInfo info) {
    castInfo = info;
  }

  public void setPlaylist(ListPlayerController controller) {
    playlist = controller;
    // A current item whose list type is not SINGLE is bound at once, its next item goes to video
    // change listeners and its previous one to video load listeners; otherwise nothing is bound
    // until a callback arrives.
    if (playlist.getCurrentModel() != null && playlist.getCurrentModel().getHelper() != null
        && playlist.getCurrentModel().getHelper().getVideoListType() != VideoListType.SINGLE) {
      bindVideo(playlist.getCurrentModel());
      VideoModel next = playlist.getNextModel();
      dispatcher.notifyVideoChanged(next);
      VideoModel prev = playlist.getPrevModel();
      dispatcher.notifyVideoLoad(prev);
      // Item changes reach video load listeners, selection binds the video and played items reach
      // video change listeners; both branches install this same mapping.
      playlist.setCallback(new ListPlayerController.Callback2() {
        @Override
        public void onItemChanged(VideoModel model) {
          dispatchVideoChange(VideoPlayerController.this, model);
        }

        @Override
        public void onItemSelected(VideoModel model) {
          bindVideo(model);
        }

        @Override
        public void onItemPlayed(VideoModel model) {
          updateVideo(model);
        }
      });
    } else {
      playlist.setCallback(new ListPlayerController.Callback2() {
        @Override
        public void onItemChanged(VideoModel model) {
          dispatchVideoChange(VideoPlayerController.this, model);
        }

        @Override
        public void onItemSelected(VideoModel model) {
          bindVideo(model);
        }

        @Override
        public void onItemPlayed(VideoModel model) {
          updateVideo(model);
        }
      });
    }
  }

  public void setAutoFullscreen(boolean fullscreen) {
    this.autoFullscreen = fullscreen;
  }

  public void unmute() {
    VrPlayerController playerView = this.playerView;
    if (playerView != null) {
      playerView.setScale(1.0f);
      playbackReady = true;
    }
  }

  public void setFullscreen(boolean fullscreen) {
    if (activity == null) {
      return;
    }
    if (fullscreen) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  public void updateVideo(VideoModel video) {
    dispatcher.notifyVideoChanged(video);
  }

  public boolean isVr360() {
    return video != null && video.isVr360();
  }

  public void setSoundEnabled(boolean enabled) {
    if (soundController != null) {
      soundController.setEnabled(enabled);
    }
  }

  @Override
  public void onNetworkChanged(int newNetworkType) {
    // The alert needs a move to type 0 from another type, a video that is not downloaded, the
    // warning still enabled and no suspension; it then clears the warning so it shows once. The
    // new type is stored in every case.
    if (newNetworkType == 0 && this.networkType != 0 && !downloaded && cellularNotify &&
        !suspended) {
      cellularNotify = false;
      if (!downloaded) {
        showInfo(PlayerInfoType.ALERT_NO_WIFI);
      }
    }
    this.networkType = newNetworkType;
  }

  public void savePlaySequence(VideoModel.PlayInfo.PlaySequence playSequence) {
    ManagerUtils.putStringSetting("play_video_sequence", playSequence.name());
  }

  public void clearCast() {
    if (castInfo != null) {
      castInfo = null;
    }
  }

  public void setSpeed(float playbackRate) {
    // Non-positive rates and the rate already in use are ignored, so the player sees only real
    // changes.
    if (playbackRate > 0.0f && playbackRate != speed) {
      speed = playbackRate;
      playerView.setSpeed(playbackRate);
    }
  }

  public boolean onKeyEvent(KeyEvent event) {
    // Only key-down events of the three volume keys are forwarded and consumed; other keys and all
    // key-up events return false to the caller.
    if ((KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode() || KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode()
        || KeyEvent.KEYCODE_VOLUME_MUTE == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN) {
      dispatcher.notifyKeyEvent(event);
      return true;
    }
    return false;
  }

  public void setPendingSeek(int pendingSeek) {
    this.pendingSeek = pendingSeek;
  }

  public void closeActivity() {
    activity.finish();
  }

  public void setPlayerLooping(boolean looping) {
    playerView.setTurboPlay(looping);
  }

  public BaseActivity getActivity() {
    return activity;
  }

  public void setVolumeLevel(float level) {
    VrPlayerController playerView1 = playerView;
    if (playerView1 != null) {
      playerView1.setVolume(level, level);
    }
  }

  public LelinkPlayerInfo getCastInfo() {
    return castInfo;
  }

  public void showInfo(PlayerInfoType type) {
    // Nothing changes once the activity is no longer alive; hideInfo passes NONE through this same
    // check.
    if (!ActivityNavigator.isActivityAlive(activity)) {
      return;
    }
    infoContainer.setInfoType(type);
  }

  public float getSpeed() {
    return speed;
  }

  public void resumeIfNeeded() {
    // While hidden, the resume is only remembered for resume to carry out. A player already in
    // playback state is left alone; an unloaded URL goes through startPlayer, a loaded one simply
    // resumes.
    if (this.hidden) {
      resumeOnShow = true;
      return;
    }
    if (!playerView.isInPlaybackState()) {
      if (!playerView.isUrlLoaded()) {
        startPlayer();
      } else {
        playerView.resume();
      }
    }
  }

  public VideoModel getVideo() {
    return video;
  }

  public int getDuration() {
    return playerView.getDuration();
  }

  public void stopPlayer() {
    playerView.resetViewport();
  }

  public ListPlayerController getPlaylist() {
    return playlist;
  }

  public PlayerEventDispatcher getDispatcher() {
    return dispatcher;
  }

  public VideoModel getNextVideo() {
    return playlist.getNextModel();
  }

  public VideoModel.PlayInfo.PlaySequence getPlaySequence() {
    // Reads the stored enum name, defaulting to AUTO; valueOf throws IllegalArgumentException if
    // the stored text is not a PlaySequence name.
    return VideoModel.PlayInfo.PlaySequence.valueOf(ManagerUtils.getStringSetting("play_video_sequence",
        VideoModel.PlayInfo.PlaySequence.AUTO.name()));
  }

  public String getVideoUrl() {
    String url = PlayerUtils.getPlayUrl(video);
    // Each call refreshes downloaded: any URL without an http prefix counts as a downloaded file.
    downloaded = !UrlUtils.hasHttpPrefix(url);
    return url;
  }

  public View getPlayerContainer() {
    return playerContainer;
  }

  public int getPlayerPosition() {
    return playerView.getPlaybackState();
  }

  public View getRootView() {
    return rootView;
  }

  public int getLastPosition() {
    return position;
  }

  public VideoModel getPreviousVideo() {
    return playlist.getPrevModel();
  }

  /**
   * The playlist's current item, which can differ from the bound video while the list moves on.
   */
  public VideoModel getCurrentVideo() {
    // Null while no playlist has been set.
    return playlist == null ? null : playlist.getCurrentModel();
  }

  /**
   * The user accepts playing over the cellular network: no further warning, and playback starts.
   */
  public void confirmCellularPlay() {
    cellularNotify = false;
    resumeIfNeeded();
  }

  /**
   * The action of the info panel's next-video button: the panel closes and the next video plays.
   */
  public void performInfoAction() {
    hideInfo();
    playNext();
  }

  public void hideInfo() {
    showInfo(PlayerInfoType.NONE);
  }

  /**
   * Loads the video again at the last position, for example after an error or a new definition.
   */
  public void replay() {
    restorePlayback();
  }

  /**
   * Whether a VR video follows the device's motion.
   */
  public boolean isVrMotionMode() {
    return playerView.isVr360Enabled();
  }

  public void toggleVrMotionMode() {
    playerView.resetViewport();
  }

  public ControllerContainer getControlView() {
    return controllerContainer;
  }

  public NextVideoNotifier getNextVideoNotifier() {
    // A new object on each call, but the listeners it adds go into the dispatcher's shared set and
    // stay until clearListeners.
    return new NextVideoNotifier();
  }

  /**
   * Tells its listeners the next video whenever the playlist moves.
   */
  public class NextVideoNotifier {
    public void addListener(PlayerEventDispatcher.VideoChangeListener listener) {
      dispatcher.addVideoChangeListener(listener);
    }
  }
}
