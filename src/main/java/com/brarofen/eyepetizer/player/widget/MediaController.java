/*
 * Binds the detail player's control bars to a VideoPlayerController. init only inflates the layout
 * and finds the views. setController must follow before anything else runs, since it wires the
 * clicks, the seek bar and six dispatcher listeners, then sets up the icon, the layout and the
 * video data. Time events move the seek bar in the dispatcher's millisecond units unless the user
 * is dragging. State events swap the play icon, and onPlayerReady fills in the parts that depend
 * on the video. Casting is switched on and off only through enterCastMode and exitCastMode, which
 * toggle the cast panel and the tap guard.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.cast.listener.CastStateListener;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.ui.view.dialogs.FullScreenDetailFunctionDialog;
import com.brarofen.eyepetizer.ui.view.dialogs.FullScreenDetailMoreDialog;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

/**
 * The control bars of the detail player. The top bar holds back, title, cast, share and (in
 * fullscreen) more; the bottom bar play/pause, the times and seek bar, next, definition, speed,
 * VR motion, favorite and the fullscreen switch. It follows the controller's state, progress,
 * orientation and cast session. While casting, a layer over the bars takes the first tap, so a
 * stray touch cannot change the cast.
 */
public class MediaController extends RelativeLayout {

  /**
   * Hears the definition picked in a definition list.
   */
  public interface PlayInfoListener {
    void onSelected(VideoModel.PlayInfo info);
  }

  /**
   * Set once by setController. refreshLayout, onPlayerReady and the other refresh methods
   * dereference it, so none of them may run before that call.
   */
  VideoPlayerController playerController;
  /**
   * Cleared while a favorite request runs; the video's favorite observer sets it again.
   */
  boolean favoriteClickable = true;
  ImageView videoFavorite;
  ImageView vrSwitchMode;

  private View topBar;
  private View bottomBar;
  private View castContainer;
  private TextView castDeviceText;
  private TextView titleText;
  private ImageView playButton;
  private TextView currentTimeText;
  private TextView durationText;
  private SeekBar seekBar;
  private ImageView nextButton;
  private ImageView fullScreenButton;
  private ImageView smallScreenButton;
  private ImageView moreButton;
  private TextView speedButton;
  private TextView replyCountText;
  private PlayerModeContainer modeContainer;
  private boolean tracking;
  private VideoModel observedVideo;

  /**
   * Runs when the observed video's favorite state changes. It makes the button clickable and fully
   * opaque again, then redraws its icon from the video's collected flag.
   */
  private final VideoFavoriteUtils.CollectedChangeListener favoriteObserver = video -> {
    favoriteClickable = true;
    videoFavorite.setAlpha(1.0f);
    refreshFavorite();
  };

  public MediaController(Context context) {
    super(context);
    init(context);
  }

  public MediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.player_media_controller, this, true);
    topBar = findViewById(R.id.top_bar);
    bottomBar = findViewById(R.id.bottom_bar);
    castContainer = findViewById(R.id.cast_container);
    castDeviceText = findViewById(R.id.cast_device_name);
    titleText = findViewById(R.id.video_player_video_title);
    playButton = findViewById(R.id.play_btn);
    currentTimeText = findViewById(R.id.time_current);
    durationText = findViewById(R.id.time);
    seekBar = findViewById(R.id.seek_bar);
    nextButton = findViewById(R.id.next_video_button);
    fullScreenButton = findViewById(R.id.full_screen);
    smallScreenButton = findViewById(R.id.small_screen);
    moreButton = findViewById(R.id.iv_more);
    speedButton = findViewById(R.id.btnSpeedControl);
    replyCountText = findViewById(R.id.reply_count_txt);
    videoFavorite = findViewById(R.id.video_favorite);
    vrSwitchMode = findViewById(R.id.vr_switch_mode);
    modeContainer = findViewById(R.id.play_mode_container);
    // The tap guard stays hidden until enterCastMode shows it, so outside a cast session taps
    // reach the bars directly.
    View deadClickLayer = findViewById(R.id.dead_click_layer);
    deadClickLayer.setOnClickListener(new ShowMenuClickListener(this));
    deadClickLayer.setVisibility(GONE);
    castContainer.setVisibility(GONE);
  }

  /**
   * Wires the bars to the controller; call once, before the controls show.
   */
  public void setController(VideoPlayerController controller) {
    this.playerController = controller;
    modeContainer.setController(controller);

    findViewById(R.id.iv_back).setOnClickListener(v -> controller.goBack());
    findViewById(R.id.video_share).setOnClickListener(new ShareClickListener(this));
    findViewById(R.id.txt_action_lecast).setOnClickListener(v -> showCastDevices());
    findViewById(R.id.cast_exit).setOnClickListener(v -> {
      // Drops every cast connection first, then reports the change to the dispatcher's cast
      // listeners with no device attached.
      VideoPlayerController.disconnectAll();
      controller.getDispatcher().notifyCast(2, null);
    });
    playButton.setOnClickListener(v -> togglePlayback());
    nextButton.setOnClickListener(v -> {
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.NEXT, null, null);
      controller.playNext();
    });
    fullScreenButton.setOnClickListener(v -> controller.setFullscreen(true));
    smallScreenButton.setOnClickListener(new SmallScreenClickListener(this));
    moreButton.setOnClickListener(v -> new FullScreenDetailMoreDialog(controller).show());
    speedButton.setOnClickListener(v -> new FullScreenDetailFunctionDialog(controller).showSpeedList());
    videoFavorite.setOnClickListener(new FavoriteClickListener(this));
    vrSwitchMode.setOnClickListener(new VrSwitchClickListener(this));
    // While a drag is under way, the tracking flag keeps the time listener from moving the thumb.
    // Without it, playback updates would pull the thumb back from under the finger.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
          // Only drags by the user update the time label. Changes made by the time listener set
          // the text themselves.
          currentTimeText.setText(PlayerUtils.formatTime(progress));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar bar) {
        tracking = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        tracking = false;
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.SEEK, null, null);
        // The progress is already a position in the duration's units, because the time listener
        // sets max to the duration. So it goes to seekTo without any scaling.
        controller.seekTo(bar.getProgress());
      }
    });

    controller.getDispatcher().addOrientationListener(new MediaControlListener(this));
    controller.getDispatcher().addReadyListener(new PlaybackCompleteListener(this));
    controller.getDispatcher().addCastListener(new ScreenCastConnectionListener(this));
    controller.getDispatcher().addStateListener(state -> refreshPlayButton(state));
    controller.getDispatcher().addTimeListener((timeMs, durationMs, bufferRatio) -> {
      // A zero or negative duration, or an active drag, leaves the bar and both labels as they
      // were.
      if (durationMs <= 0 || tracking) {
        return;
      }
      // The max is set again on every tick, so a duration that changes after setup is still picked
      // up.
      seekBar.setMax((int) durationMs);
      seekBar.setProgress((int) timeMs);
      // The buffered share scales to the same units as the progress. For example, a 120000 ms
      // video with 0.5 buffered sets 60000.
      seekBar.setSecondaryProgress((int) (durationMs * bufferRatio));
      currentTimeText.setText(PlayerUtils.formatTime((int) timeMs));
      durationText.setText(PlayerUtils.formatTime((int) durationMs));
    });
    controller.getDispatcher().addVideoChangeListener(next -> refreshNext());
    // Sets the icon from the controller's current value before the first state event arrives.
    refreshPlayButton(controller.getPlayerPosition());
    refreshLayout();
    // Runs once here, so a player that was already prepared before binding still shows its title,
    // length and favorite state.
    onPlayerReady();
  }

  private void togglePlayback() {
    if (playerController.isPlaying()) {
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.PAUSE, null, null);
      playerController.pausePlayer();
    } else {
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.PLAYER_ICON, SensorsLogConst.ClickAction.RESUME, null, null);
      playerController.resumeIfNeeded();
    }
  }

  /**
   * Asks the page for its cast device list, the same way the fullscreen menu's cast entry does.
   */
  private void showCastDevices() {
    // Leaves fullscreen first, then passes the request to the dispatcher's player, if there is
    // one. With no player set, the tap only leaves fullscreen.
    playerController.setFullscreen(false);
    CastStateListener castStateListener = playerController.getDispatcher().getPlayer();
    if (castStateListener != null) {
      castStateListener.onCastStopped();
    }
  }

  private void refreshPlayButton(int state) {
    // Playing (21) and stalled (22) show pause; every other state shows play.
    boolean playing = state == 21 || state == 22;
    playButton.setImageResource(playing ? R.drawable.ic_video_pause_main : R.drawable.ic_video_play_main);
  }

  private void refreshNext() {
    // The next button is shown only while the controller has a next video. refreshNext runs again
    // on every video change event.
    nextButton.setVisibility(playerController.getNextVideo() == null ? GONE : VISIBLE);
  }

  /**
   * Lays the bars out for the current orientation: fullscreen adds the title, more, speed and
   * definition entries and swaps the fullscreen switch for the small-screen one.
   */
  public void refreshLayout() {
    boolean fullscreen = playerController.isFullscreen();
    int fullOnly = fullscreen ? VISIBLE : GONE;
    titleText.setVisibility(fullOnly);
    moreButton.setVisibility(fullOnly);
    speedButton.setVisibility(fullOnly);
    smallScreenButton.setVisibility(fullOnly);
    fullScreenButton.setVisibility(fullscreen ? GONE : VISIBLE);
    // Any open definition list is closed on each layout pass, so it does not stay open across an
    // orientation switch.
    modeContainer.hideDefinitionList();
    if (fullscreen) {
      modeContainer.refresh();
    } else {
      modeContainer.setVisibility(GONE);
    }
  }

  /**
   * The media is ready: the bars show the bound video's title, length, definitions, VR switch,
   * favorite and next video.
   */
  public void onPlayerReady() {
    VideoModel video = playerController.getVideo();
    // With no bound video, the bars keep whatever they showed before.
    if (video == null) {
      return;
    }
    titleText.setText(video.getTitle());
    int duration = playerController.getDuration();
    // An unknown length (zero or less) leaves the max and the length text to the time listener,
    // which sets both once a positive duration arrives.
    if (duration > 0) {
      seekBar.setMax(duration);
      durationText.setText(PlayerUtils.formatTime(duration));
    }
    if (playerController.isFullscreen()) {
      modeContainer.refresh();
    }
    vrSwitchMode.setVisibility(playerController.isVr360() ? VISIBLE : GONE);
    vrSwitchMode.setImageResource(playerController.isVrMotionMode()
        ? R.drawable.ic_action_vr_360_rotation_enable : R.drawable.ic_action_vr_360_rotation_disable);
    // The observer is registered once for each video object. A repeated ready event for the same
    // video does not add it again.
    if (observedVideo != video) {
      observedVideo = video;
      VideoFavoriteUtils.getInstance().observe(video, favoriteObserver);
    }
    refreshFavorite();
    refreshNext();
    refreshReplyCount();
  }

  private void refreshFavorite() {
    VideoModel video = playerController.getVideo();
    videoFavorite.setImageResource(video != null && video.isCollected()
        ? R.drawable.ic_action_favorites_added : R.drawable.ic_action_favorites);
  }

  public void refreshReplyCount() {
    VideoModel video = playerController.getVideo();
    // Shows 0 when there is no video or it has no consumption data.
    int count = video == null || video.getConsumption() == null ? 0 : video.getConsumption().getReplyCount();
    replyCountText.setText(String.valueOf(count));
  }

  public void setControlsVisible(boolean visible) {
    topBar.setVisibility(visible ? VISIBLE : GONE);
    bottomBar.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Casting has started: the cast panel names the device and the tap guard goes up.
   */
  public void enterCastMode(LelinkServiceInfo device) {
    castContainer.setVisibility(VISIBLE);
    // A missing device or device name falls back to the generic casting text. Otherwise the device
    // name is filled into the formatted string.
    String name = device == null ? null : device.getName();
    castDeviceText.setText(name == null ? getResources().getString(R.string.cast_playing)
        : getResources().getString(R.string.cast_playing_on, name));
    findViewById(R.id.dead_click_layer).setVisibility(VISIBLE);
  }

  public void exitCastMode() {
    castContainer.setVisibility(GONE);
    findViewById(R.id.dead_click_layer).setVisibility(GONE);
    // Leaving a cast session always brings both bars back into view.
    setControlsVisible(true);
  }
}
