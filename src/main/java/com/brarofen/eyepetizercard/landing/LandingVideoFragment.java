/*
 * Plays the start-page video ad from the app configs, with a per-second countdown, skip, mute and
 * click-through to the ad link. onCreateView reads the ad and builds the player. onViewCreated
 * wires the click handlers, starts the countdown and prepares playback from the cached file or an
 * adaptive URL. Skip, player error or completion, a followed link and, unless
 * finishWhenCountdownEnds is set, the countdown's end all go through jumpOut. jumpOut cancels the
 * countdown, hands the playback position to VideoLinkageController, stops the player and fires the
 * finish listener.
 */
package com.brarofen.eyepetizercard.landing;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.advertise.binding.AdClickHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.player.VrPlayerController;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher.PlayerStateListener;
import com.brarofen.eyepetizer.ui.fragment.BaseTrackingFragment;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LandingVideoFragment extends BaseTrackingFragment {

  /**
   * Notified from jumpOut when the fragment leaves the ad. jumpOut clears the listener after
   * calling it, so it fires at most once.
   */
  public interface OnFinishListener {
    void onFinish();
  }

  @BindView(R.id.cover) ImageView cover;
  @BindView(R.id.player_layout) RelativeLayout playerLayout;
  @BindView(R.id.top_mute) ImageView muteView;
  @BindView(R.id.top_skip_canskip) TextView topSkipCanSkip;
  @BindView(R.id.top_area_canskip) ViewGroup topAreaCanSkip;
  @BindView(R.id.top_area_canskips) ViewGroup topAreaCanSkips;
  @BindView(R.id.top_countdown) TextView topCountDown;
  @BindView(R.id.top_label) View topLabel;
  @BindView(R.id.action_jump) TextView jumpText;
  @BindView(R.id.skip) View llSkip;
  @BindView(R.id.v_ad_clicker) ADClickerInfoView v_ad_clicker;

  @BindView(R.id.image_logo) ImageView bottomLogoIv;

  /**
   * Starts true, but onCreateView replaces it with the ad body's default-sound flag. The player
   * state listener and mute() both turn it into a volume of 0 or 1.
   */
  private boolean soundOn = true;
  public VrPlayerController player;
  /**
   * Set once a link is opened. It stops player end and error states from calling jumpOut again,
   * and onResume uses it to finish after the user returns from the opened link.
   */
  private boolean jumped = false;
  /**
   * Seconds the countdown task has counted; the label shows duration minus this value.
   */
  private int elapsedSeconds = 0;
  /**
   * Pending per-second countdown runnable on the main thread. It becomes null once jumpOut or
   * cancelCountdown removes it.
   */
  private Runnable countdownTask;
  private boolean countdownRunning = false;
  /**
   * Set when the player reaches state 21 for an ad with a positive card id, after the video view
   * is handed to VideoLinkageController. onPause then empties playerLayout.
   */
  private boolean needsPlayerRemoval = false;
  /**
   * Set from the configs in onCreateView. onViewCreated returns early while it is null, so the
   * click, countdown and player paths only start once it is set.
   */
  public ConfigsBean.StartPageAd startPageAd;

  private OnFinishListener finishListener;

  private PrePlayListener prePlayListener;

  /**
   * When true, the end of the countdown calls finishAction instead of jumpOut. In that case this
   * fragment neither stops the player nor fires the finish listener.
   */
  private boolean finishWhenCountdownEnds;

  private Consumer<LandingVideoFragment> finishAction;

  /**
   * Shared exit path. It cancels the countdown and publishes the current position to
   * VideoLinkageController both as a stored value and as a change notification. It then stops
   * playback and calls the finish listener, clearing it so repeated calls notify only once.
   */
  private void jumpOut() {
    if (countdownTask != null) {
      ThreadHelper.removeFromMain(countdownTask);
      countdownTask = null;
      countdownRunning = false;
    }
    Log.i("cxtesttime", "jumpout play ");
    if (player != null) {
      int position = player.getCurrentPosition();
      VideoLinkageController.setPosition(position);
      VideoLinkageController.getInstance().notifyPositionChanged(position);

      player.stopPlayback();
    }
    if (finishListener != null) {
      finishListener.onFinish();
      finishListener = null;
    }
  }

  /**
   * Resolves a link and opens it. An empty argument falls back to the body link, and a non-empty
   * clicker link overrides that; for example, jumpToLink(null) with body link A and clicker link B
   * opens B. With no link at all it returns without side effects. Otherwise it marks jumped, logs
   * the click, opens the deep link, reports click tracking and exits through jumpOut.
   */
  final void jumpToLink(String link) {
    if (TextUtils.isEmpty(link) && startPageAd.getBody() != null) {
      if (!TextUtils.isEmpty(startPageAd.getBody().link)) {
        link = startPageAd.getBody().link;
      }
      if (startPageAd.getBody().getClickInfo() != null && !TextUtils.isEmpty(
          startPageAd.getBody().getClickInfo().getLink())) {
        link = startPageAd.getBody().getClickInfo().getLink();
      }
    }
    if (TextUtils.isEmpty(link)) {
      return;
    }
    jumped = true;
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER,
        SensorsLogConst.ClickAction.OPEN, "video", link);
    DeepLinkHandler.openLink(getActivity(), link);
    if (startPageAd.getBody().getTrackingData() != null) {
      List<ConfigsBean.TrackingMo> clickList =
          startPageAd.getBody().getTrackingData().getClick();
      AdTrackerHelper.getInstance().trackConfigClickList(clickList);
    }
    Log.i("cxtest", "LandingVideoFragment jump");
    jumpOut();
  }

  /**
   * Shows the skip and countdown areas according to the ad's flags, then schedules a task that
   * ticks every second on the main thread. It does nothing if a countdown is already running or
   * the ad duration is zero or negative.
   */
  private void startCountdown() {
    ConfigsBean.StartPageAd ad = startPageAd;
    if (countdownRunning) {
      return;
    }
    final int duration = ad.getDuration();
    if (duration <= 0) {
      return;
    }
    if (ad.canSkip) {
      topAreaCanSkip.setVisibility(View.VISIBLE);
    } else {
      topAreaCanSkip.setVisibility(View.GONE);
    }
    // Tapping the skip area exits through jumpOut without opening a link.
    topAreaCanSkip.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        jumpOut();
      }
    });

    if (ad.showCountdown) {
      topAreaCanSkips.setVisibility(View.VISIBLE);
      topCountDown.setVisibility(View.VISIBLE);
    } else {
      topAreaCanSkips.setVisibility(View.GONE);
      topCountDown.setVisibility(View.GONE);
    }
    countdownTask = new Runnable() {
      @Override public void run() {
        // The task can still fire after the fragment is gone; it then stops without rescheduling
        // itself.
        if (!ManagerUtils.isFragmentAlive(LandingVideoFragment.this)) {
          return;
        }
        elapsedSeconds++;

        // Fires one tick before the end. With a duration of 5 it runs when elapsedSeconds reaches
        // 4, passing the player's own duration to the listener.
        if (elapsedSeconds + 1 == duration && prePlayListener != null) {
          prePlayListener.onPrePlay(player.getDuration());
        }

        // With a duration of 5 the label reads 4s, 3s, 2s and 1s on ticks one to four, and the
        // fifth tick ends the countdown.
        if (elapsedSeconds >= duration) {
          countdownRunning = false;
          if (finishWhenCountdownEnds) {
            finishAction.accept(LandingVideoFragment.this);
          } else {
            jumpOut();
          }
        } else {
          topCountDown.setText((duration - elapsedSeconds) + "s");
          // Reschedules itself; removing countdownTask from the main handler breaks this chain.
          ThreadHelper.postToMainDelayed(this, DateUtil.SECOND);
        }
      }
    };

    // The first label (for example 5s) is set only for skippable ads; otherwise the label keeps
    // its layout text until the first tick.
    if (startPageAd.isCanSkip()){
      topCountDown.setText((duration - elapsedSeconds) + "s");
    }
    ThreadHelper.postToMainDelayed(countdownTask, DateUtil.SECOND);
    countdownRunning = true;
  }

  /**
   * Loads url into the player, seeks, resumes and registers a state listener. If any click
   * tracking entry carries monitor positions, it then gives the player the data of every click
   * entry.
   */
  private void preparePlayer(String url) {
    player.setVrDataSource(false, url);
    if (startPageAd.getBody().getAdCardId() > 0) {
      player.trySeek(1);
    } else {
      player.trySeek(3);
    }
    player.resume();
    VideoLinkageController.setVideoHeight(startPageAd.getBody().getAdCardId());
    player.setStateChangeListener(new PlayerStateListener() {
      @Override public void onStateChanged(int state) {
        switch (state) {
          // States -1 and 31 end the fragment unless a link was already opened. These two and
          // state 12 fall through to the volume update below, while 21 and all other states return
          // before it.
          case -1:
          case 31:
            if (!jumped) {
              jumpOut();
            }
            break;
          case 12:
            break;
          case 21:
            if (startPageAd.getBody().getAdCardId() > 0) {
              VideoLinkageController.setCurrentVrVideo(player.getVideoView());
              VideoLinkageController.setVideoHeight(startPageAd.getBody().getAdCardId());
              needsPlayerRemoval = true;
            }
            return;
          default:
            return;
        }

        // Re-applies the mute choice for those states: 0 when muted, 1 otherwise.
        boolean shouldMute = !soundOn;
        float v = shouldMute ? 0 : 1;
        player.setVolume(v, v);
      }
    });
    if (startPageAd.getBody().getTrackingData() != null && startPageAd.getBody()
        .getTrackingData()
        .getClick() != null && startPageAd.getBody()
        .getTrackingData()
        .getClick()
        .size() > 0) {
      // Hand the full click tracking list to the player once any entry has monitor positions
      for (int i = 0; i < startPageAd.getBody().getTrackingData().getClick().size(); i++) {
        // True when this entry has empty monitor positions. The first entry that has positions
        // triggers the handoff below.
        boolean enableTrack =
            TextUtil.isEmpty(startPageAd.getBody().getTrackingData().getClick().get(i).getData().getMonitorPositions());
        if (!enableTrack) {
          ArrayList<AdTrackModel> arrayList = new ArrayList<>();
          for (ConfigsBean.TrackingMo clickTrack : startPageAd.getBody()
              .getTrackingData()
              .getClick()) {
            arrayList.add(clickTrack.getData());
          }
          player.setAdTrackList(arrayList);
          // Returns after the first match so the list is handed over only once.
          return;
        }
      }
    }
  }

  /**
   * Hides the overlay controls, labels, clicker widget and logo. The cover, playerLayout and
   * topAreaCanSkip keep their visibility.
   */
  public void hideViews(){
    UiUtils.setViewGone(jumpText);
    UiUtils.setViewGone(muteView);
    UiUtils.setViewGone(topSkipCanSkip);
    UiUtils.setViewGone(topAreaCanSkips);
    UiUtils.setViewGone(topCountDown);
    UiUtils.setViewGone(topLabel);
    UiUtils.setViewGone(jumpText);
    UiUtils.setViewGone(llSkip);
    UiUtils.setViewGone(v_ad_clicker);
    UiUtils.setViewGone(bottomLogoIv);
    UiUtils.setViewGone(bottomLogoIv);
  }

  public boolean isSoundOn() {
    return soundOn;
  }

  public void setFinishAction(Consumer<LandingVideoFragment> finishAction) {
    this.finishAction = finishAction;
  }

  public void setFinishListener(OnFinishListener listener) {
    finishListener = listener;
  }

  public void setFinishWhenCountdownEnds(boolean finishWhenCountdownEnds) {
    this.finishWhenCountdownEnds = finishWhenCountdownEnds;
  }

  /**
   * Acts only for skippable ads. The empty string lets jumpToLink fall back to the body or clicker
   * link.
   */
  @OnClick(R.id.action_jump) void clickJump() {
    if (startPageAd.isCanSkip()){
      jumpToLink("");
    }
  }


  /**
   * Stops the countdown without stopping the player or firing the finish listener.
   * countdownRunning is cleared, so startCountdown may run again afterwards.
   */
  public void cancelCountdown() {
    if (countdownTask != null) {
      ThreadHelper.removeFromMain(countdownTask);
      countdownTask = null;
      countdownRunning = false;
    }
  }

  /**
   * Logs the click with an action chosen from the state before toggling, then flips soundOn and
   * swaps the icon. When VR linkage is active it copies the choice into VideoLinkageController's
   * default linkage, and it applies volume 1 or 0.
   */
  @OnClick(R.id.top_mute) void mute() {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
        soundOn ? SensorsLogConst.ClickAction.UNMUTE : SensorsLogConst.ClickAction.MUTE, "sound",
        null);
    soundOn = !soundOn;
    float v;
    if (soundOn) {
      muteView.setImageResource(R.drawable.ic_mute);
      v = 1;
    } else {
      v = 0;
      muteView.setImageResource(R.drawable.ic_mute_on);
    }
    if (VideoLinkageController.isVrActive()) {
      VideoLinkageController.setDefaultLinkage(!soundOn);
    }
    player.setVolume(v, v);
  }

  /**
   * Inflates and binds the layout, then reads the start-page ad from the configs. With no configs
   * or no ad it calls jumpOut at once and returns the view with player still null. Otherwise it
   * sets the initial sound state, creates the player over playerLayout and applies the ad's skip,
   * ad-tag and bottom-bar flags.
   */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_landing_video, container, false);
    ButterKnife.bind(this, view);
    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if (configsBean == null) {
      jumpOut();
      return view;
    }
    startPageAd = configsBean.getStartPageAd();
    if (startPageAd == null) {
      jumpOut();
      return view;
    }

    soundOn = startPageAd.getBody().isDefaultSound();
    if (soundOn) {
      muteView.setImageResource(R.drawable.ic_mute);
    } else {
      muteView.setImageResource(R.drawable.ic_mute_on);
    }
    if (VideoLinkageController.isVrActive()) {
      VideoLinkageController.setDefaultLinkage(!soundOn);
    }
    player = new VrPlayerController(playerLayout);
    view.setOnTouchListener(new View.OnTouchListener() {
      // Returning true consumes every touch on the root view after forwarding it to the player.
      @Override public boolean onTouch(View view, MotionEvent event) {
        if (player != null) {
          player.handleTouchEvent(event);
        }
        return true;
      }
    });

    if (!startPageAd.isCanSkip()){
      jumpText.setVisibility(View.GONE);
    }

    // On notched screens the skip and ad-label views are pushed below the status bar.
    if (CommonUtils.hasNotch(LandingVideoFragment.this)) {
      AdClickHelper.applyStatusBarTopMargin(llSkip);
      AdClickHelper.applyStatusBarTopMargin(topLabel);
    }

    if(topLabel != null){
      if(startPageAd.showAdTag){
        topLabel.setVisibility(View.VISIBLE);
      }else{
        topLabel.setVisibility(View.GONE);
      }
    }

    if(bottomLogoIv != null){
      if(startPageAd.showBottomBar){
        bottomLogoIv.setVisibility(View.VISIBLE);
      }else{
        bottomLogoIv.setVisibility(View.GONE);
      }
    }

    return view;
  }

  /**
   * Reports dwell time and progress before destroying the player, and skips reporting when the
   * duration is zero. Progress is position*100/duration, so 3000 of 15000 gives 20%. State 31
   * forces 100% and the full duration. The long position keeps the multiplication from overflowing
   * an int.
   */
  @Override public void onDestroy() {
    if (player != null) {
      long currentPosition = player.getCurrentPosition();
      long duration = player.getDuration();
      if (duration != 0) {
        int progress = (int) (currentPosition * 100 / player.getDuration());
        if (player.getPlaybackState() == 31) {
          progress = 100;
          currentPosition = player.getDuration();
        }

        ManagerUtils.reportPageDwellTime(pageUrl(), currentPosition);
        ManagerUtils.reportPlayProgress(pageUrl(), progress + "%");
      }
    }

    if (player != null) {
      player.destroy();
    }

    super.onDestroy();
  }

  /**
   * Falls back to "unknown" when no ad was loaded, so it still works in onDestroy after an early
   * exit.
   */
  @Override public String pageUrl() {
    return "landing" + "/videoAdvertise?id=" + (startPageAd == null ? "unknown" :
        startPageAd.getBody().getDropId());
  }

  @Override public boolean needTracking() {
    return false;
  }

  /**
   * Empties playerLayout only after the video view has been handed to VideoLinkageController in
   * state 21.
   */
  @Override public void onPause() {
    if (needsPlayerRemoval) {
      playerLayout.removeAllViews();
    }
    super.onPause();
  }

  /**
   * Returning from an opened link finishes the fragment. jumped is then cleared so later resumes
   * do not repeat the exit.
   */
  @Override public void onResume() {
    super.onResume();
    if (jumped) {
      jumpOut();
      jumped = false;
    }
  }

  /**
   * Clears the pre_use_exo_player setting, then does nothing more if no ad was loaded. Otherwise
   * it wires click-through, starts the countdown and then prepares the player, and reports show
   * tracking.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ManagerUtils.putBooleanSetting("pre_use_exo_player", false);

    if (startPageAd == null) {
      return;
    }


    // With clicker info only the widget opens links. Without it the widget is hidden, and taps on
    // the cover or the player area open the body link.
    if (startPageAd.getBody().getClickInfo() != null) {
      v_ad_clicker.setClickerInfo(startPageAd.getBody().getClickInfo());
      v_ad_clicker.setClicker(new ClickerInfoListener(this));
    } else {
      v_ad_clicker.setVisibility(View.GONE);
      cover.setOnClickListener(new CoverClickListener(this));

      playerLayout.setOnClickListener(v -> jumpToLink(null));
    }

    if (!TextUtils.isEmpty(AdCacheHelper.getStartPageAdCachedPath())) {
      startCountdown();
      preparePlayer(AdCacheHelper.getStartPageAdCachedPath());
    } else {
      startCountdown();
      preparePlayer(AdCacheHelper.getAdaptiveVideoUrl(startPageAd.getBody()));
    }

    if (startPageAd.getBody().getTrackingData() != null) {
      AdTrackerHelper.getInstance()
          .trackConfigViewList(startPageAd.getBody().getTrackingData().getShow());
    }
  }

  /**
   * Receives the player's duration one countdown tick before the end.
   */
  public interface PrePlayListener {
    void onPrePlay(int duration);
  }

}
