/*
 * Runs the opening video ad: it reads the current opening ad from the configs, then either plays
 * the ad video, cached or streamed, under a one-second countdown, or shows a still image with its
 * own timer. The video countdown, the player state listener, the skip area and onResume() after an
 * ad click all end in finishAd(). That method cancels the pending timer, opens the main detail
 * page and finishes the host activity. Shared state ties these paths together: timerTask and
 * timerRunning guard against posting two timers, elapsedSeconds drives the remaining-time labels,
 * and actionClicked lets a clicked ad close the page when the user comes back. Play progress and
 * dwell time are reported from onDestroy().
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VrPlayerController;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher.PlayerStateListener;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.VideoLinkageController;

public class VideoAdvertiseLandingFragment extends BaseLoggedFragment {

	@BindView(R.id.cover)
    EyepetizerSimpleDraweeView cover;

    @BindView(R.id.play_container)
    RelativeLayout playerLayout;

    @BindView(R.id.mute)
    ImageView muteView;

    @BindView(R.id.skip_time)
    TextView skipTime;

    @BindView(R.id.skip_text)
    TextView skipText;

    @BindView(R.id.jump_text)
    TextView jumpText;

    // 跳过广告
    @BindView(R.id.skip_ad_layout)
    ViewGroup skipLayout;

    @BindView(R.id.skip_ad_mask_layout)
    ViewGroup skipLayouts;

	@BindView(R.id.ll_skip)
	View llSkip;

	// 广告标记
	@BindView(R.id.ad_tag)
	TextView topLabel;

	/**
	 * Created in onCreateView() only after an ad is found; it stays null when the page closes
	 * early, hence the null checks in the touch, pause and destroy paths.
	 */
	private VrPlayerController player;

    /**
     * Starts from the ad's own sound setting in onCreateView() and is flipped by mute(); the state
     * listener reapplies it as volume 1 or 0.
     */
    private boolean soundOn = true;

    private VideoAdInfo adInfo;

    /**
     * Set when the ad link is opened; while true, the end-of-playback states do not close the
     * page, and onResume() closes it instead on return.
     */
    private boolean actionClicked = false;

    /**
     * Seconds counted so far; both the image and video countdown labels show the ad's duration
     * minus this value.
     */
    int elapsedSeconds = 0;

    /**
     * True while a timer runnable is posted; showImageAd() and startCountdown() check it so only
     * one timer runs.
     */
    boolean timerRunning = false;

    private int playCountAtStart = 0;

    /**
     * Set when a linkage ad reaches player state 21; onPause() then empties the player layout.
     */
    private boolean linkageStarted = false;

    /**
     * The runnable currently posted to the main thread, kept so it can be removed before the page
     * closes.
     */
    private Runnable timerTask;

    final void finishAd() {
        // Cancelling the pending tick first keeps the countdown from calling finishAd() again
        // after the page starts closing.
        if (timerTask != null) {
            ThreadHelper.removeFromMain(timerTask);
            timerTask = null;
            timerRunning = false;
        }

        // Both branches open the main detail page; with VR active, the skip and mute controls are
        // hidden first.
        if (VideoLinkageController.isVrActive()) {
            skipLayout.setVisibility(View.INVISIBLE);
            muteView.setVisibility(View.INVISIBLE);

            DeepLinkHandler.openMainDetailPage(getActivity(), false);
        } else {
            DeepLinkHandler.openMainDetailPage(getActivity(), false);
        }

        // The activity is finished only while ManagerUtils still reports the fragment as alive.
        if (ManagerUtils.isFragmentAlive(VideoAdvertiseLandingFragment.this)) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing when the ad has no action URL. Otherwise it logs the click, opens the link,
     * reports click tracking and stops the timer; onResume() closes the page on return.
     */
    final void clickAd() {
        if (TextUtils.isEmpty(adInfo.getActionUrl())) {
            return;
        }

        // Set before leaving the page so the player's end state does not close it behind the
        // opened link; onResume() handles the close instead.
        actionClicked = true;
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.COVER, SensorsLogConst.ClickAction.OPEN, "video",
                adInfo.getActionUrl());

        DeepLinkHandler.openLink(getActivity(), adInfo.getActionUrl());
        AdTrackerHelper.getInstance().trackClickList(adInfo.getAdTrack());

        // Stopping the timer keeps the countdown from closing the page while the user is on the
        // linked content.
        if (timerTask != null) {
            ThreadHelper.removeFromMain(timerTask);
            timerTask = null;
            timerRunning = false;
        }
    }

	/**
	 * Shows the still-image form of the ad, or closes the page at once when the ad has no image to
	 * show.
	 */
	private void showImageAd() {
    	if (adInfo.isShowImage()) {
            cover.setVisibility(View.VISIBLE);

            // Replaces the no-op click listener that the view binding put on the cover.
            cover.setOnClickListener(new VideoAdvertiseLandingClickListener(this));
            skipText.setVisibility(View.VISIBLE);
            muteView.setVisibility(View.GONE);

            // Skipped when a timer is already running, so a second call does not post another
            // tick.
            if (!timerRunning) {
                int displayTime = adInfo.getShowImageTime();
                // A display time of zero or less posts no timer, so nothing here closes the image
                // on its own.
                if (displayTime > 0) {
                    if (adInfo.isCanSkip()) {
                        skipText.setText(R.string.ad_skip);
                        // Remaining time, e.g. a display time of 5 with elapsedSeconds 0 shows
                        // "5s".
                        skipTime.setText( (displayTime - elapsedSeconds)+ "s");
                        skipTime.setVisibility(View.VISIBLE);
                        skipLayout.setOnClickListener(new VideoAdvertiseSkipListener(this));

                        timerTask = new AdSkipTimerRunnable(this, displayTime);
                    } else {
                        skipText.setText(getString(R.string.ad_unskip, (displayTime - elapsedSeconds)));
                        // An unskippable ad clears any skip listener, so tapping the area does
                        // nothing.
                        skipLayout.setOnClickListener(null);

                        timerTask = new AdSkipCountdownRunnable(this, displayTime);
                    }
                    // The first tick is due one second from now.
                    ThreadHelper.postToMainDelayed(timerTask, DateUtil.SECOND);
                    timerRunning = true;
                }
            }
        } else {
            finishAd();
        }
    }

    /**
     * Starts the one-second countdown that closes the video ad after getDisplayTimeDuration()
     * seconds; it does nothing if a timer is already running or the duration is zero or less.
     */
    private void startCountdown() {
        if (timerRunning) {
            return;
        }
        final int displayTime = adInfo.getDisplayTimeDuration();

        if (displayTime <= 0) {
            return;
        }

        // Set before the skip check; when the ad cannot be skipped the layout is hidden below, so
        // this listener cannot be reached.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAd();
            }
        });

        timerTask = new Runnable() {
            @Override
            public void run() {
                // The tick may fire after the fragment is gone, so it stops without touching
                // views.
                if (!ManagerUtils.isFragmentAlive(VideoAdvertiseLandingFragment.this)) {
                    return;
                }
                elapsedSeconds++;
                // With a duration of 5, the ticks at 1 to 4 seconds show 4s down to 1s, and the
                // fifth tick closes the page.
                if (elapsedSeconds >= displayTime) {
                    timerRunning = false;
                    finishAd();
                    return;
                }

                skipTime.setText((displayTime - elapsedSeconds) + "s");
                skipText.setText(R.string.ad_skip);
                // Re-posts itself, so the timer keeps going until it reaches the duration or is
                // removed.
                ThreadHelper.postToMainDelayed(this, DateUtil.SECOND);
            }
        };

        if (adInfo.isCanSkip()) {
            skipText.setText(R.string.ad_skip);
            skipTime.setText((displayTime - elapsedSeconds) + "s");
            skipLayout.setVisibility(View.VISIBLE);
            // The mask layout is made visible only for skippable ads.
            skipLayouts.setVisibility(View.VISIBLE);
        } else {
            skipLayout.setVisibility(View.GONE);
        }

        ThreadHelper.postToMainDelayed(timerTask, DateUtil.SECOND);
        timerRunning = true;
    }

    /**
     * Starts playback of the ad video at path and connects the player's state changes to closing,
     * tracking and volume.
     */
    private void playVideo(String path) {
        // VR_360 ads are played as VR sources; other types are played as flat video.
        player.setVrDataSource((adInfo.getVideoType() == VideoModel.VideoType.VR_360), path);

        if (adInfo.isIfLinkage()) {
            player.trySeek(1);
        } else {
            player.trySeek(3);
        }

        player.resume();
        VideoLinkageController.setVideoHeight(adInfo.getLinkageAdId());
        player.setStateChangeListener(new PlayerStateListener() {
            @Override
            public void onStateChanged(int state) {
                // States -1 and 31 close the ad; 12 only refreshes tracking and volume
                switch (state) {
                    case -1:
                    case 31:
                        // After an ad click the page stays open here; onResume() closes it when
                        // the user returns.
                        if (!actionClicked) {
                            finishAd();
                        }
                        break;
                    case 12:
                        break;
                    // For linkage ads, registers the player's video view with the linkage
                    // controller and marks linkageStarted for onPause(); it returns before
                    // tracking.
                    case 21:
                        if (adInfo.isIfLinkage()) {
                            VideoLinkageController.setCurrentVrVideo(player.getVideoView());
                            VideoLinkageController.setVideoHeight(adInfo.getLinkageAdId());
                            linkageStarted = true;
                        }
                        return;
					default:
						return;
                }
                // Reached only by the states that break out of the switch (-1, 31 and 12); each
                // reports play tracking and reapplies the current volume.
                AdTrackerHelper.getInstance().trackPlayList(adInfo.getAdTrack());
                final float volume = soundOn ? 1 : 0;
                player.setVolume(volume, volume);
            }
        });

        // The whole track list is handed to the player once, as soon as any entry has monitor
        // positions; a list with no such entry is not passed on.
        if (adInfo.getAdTrack() != null && adInfo.getAdTrack().size() > 0) {
			for (int i = 0; i < adInfo.getAdTrack().size(); i++) {
				AdTrackModel adTracker = adInfo.getAdTrack().get(i);
				if (!TextUtil.isEmpty(adTracker.getMonitorPositions())) {
					player.setAdTrackList(adInfo.getAdTrack());
					return;
				}
			}
		}
    }
    
    /**
     * Public entry for closing the ad early; ignored before an ad is loaded or when the ad forbids
     * skipping.
     */
    public void skipAd() {
        if (adInfo == null) {
            return;
        }
        if (!adInfo.isCanSkip()) {
            return;
        }
        finishAd();
    }

    @OnClick(R.id.jump_text)
    void clickJump() {
        // Acts only when the action button is shown; otherwise the player area takes the click set
        // up in onCreateView().
        if (adInfo.isShowActionButton()) {
            clickAd();
        }
    }

    @OnClick(R.id.mute)
    void mute() {
        // The logged action is picked from soundOn before the toggle below.
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                soundOn ? SensorsLogConst.ClickAction.UNMUTE : SensorsLogConst.ClickAction.MUTE, "sound", null);
        soundOn = !soundOn;
        if (!soundOn) {
            muteView.setImageResource(R.drawable.vr_player_video_ad_mute);
        } else {
            muteView.setImageResource(R.drawable.vr_player_video_ad_pause);
        }

        // Keeps the linkage controller's default mute state in step with the new setting when VR
        // is active.
        if (VideoLinkageController.isVrActive()) {
            VideoLinkageController.setDefaultLinkage(!soundOn);
        }
        final float volume = soundOn ? 1 : 0;
        player.setVolume(volume, volume);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_advertise_landing, container, false);
        // Fills the @BindView fields and the @OnClick handlers; every view used below must be
        // bound first.
        ButterKnife.bind(this, view);

        ConfigsBean configsBean = ConfigsManager.getConfigs();
    	// Without configs or an opening ad the page closes at once; adInfo stays null and
    	// onViewCreated() returns early.
    	if (configsBean == null) {
    		finishAd();
    		return view;
    	}
        adInfo = configsBean.getCurrentAdVideoBy(VideoAdInfo.VideoAdType.OPENING);
        if (adInfo == null) {
        	finishAd();
            return view;
        }

        // The icon and linkage state follow the ad's own sound setting before playback starts.
        soundOn = adInfo.isOpenSound();
        if (!soundOn) {
            muteView.setImageResource(R.drawable.vr_player_video_ad_mute);
        } else {
            muteView.setImageResource(R.drawable.vr_player_video_ad_pause);
        }

        if (VideoLinkageController.isVrActive()) {
            VideoLinkageController.setDefaultLinkage(!soundOn);
        }

        player = new VrPlayerController(playerLayout);
        // Touches that reach the root view are passed to the player and reported as handled.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (player != null) {
                    player.handleTouchEvent(event);
                }
                return true;
            }
        });
        
        // Only normal videos make the player area clickable, and only when no action button is
        // shown, so the jump text and the player never both open the ad.
        if (adInfo.getVideoType() == VideoModel.VideoType.NORMAL) {
        	playerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!adInfo.isShowActionButton()) {
                        clickAd();
                    }
                }
            });
        }
        
        if(!adInfo.isShowActionButton()){
			jumpText.setVisibility(View.GONE);
		}
		topLabel.setVisibility(!adInfo.showAdTag ? View.GONE : View.VISIBLE);
		// On notched screens, the skip row and the ad tag are pushed down by the status bar
		// height.
		if (CommonUtils.hasNotch(this)) {
			RelativeLayout.LayoutParams showLayoutParams = (RelativeLayout.LayoutParams) llSkip.getLayoutParams();
			showLayoutParams.topMargin = showLayoutParams.topMargin + CommonUtils.getStatusBarHeight();
			llSkip.setLayoutParams(showLayoutParams);

			RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLabel.getLayoutParams();
			topLayoutParams.topMargin = topLayoutParams.topMargin + CommonUtils.getStatusBarHeight();
			topLabel.setLayoutParams(topLayoutParams);
		}
		return view;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            long playedTime = player.getCurrentPosition();
            // A zero duration skips reporting, which also avoids dividing by zero.
            if (player.getDuration() != 0) {
                // Percent played, e.g. 3000 of 15000 gives 20; state 31 overrides this to 100 and
                // the full duration.
                int progress = (int) (playedTime * 100 / player.getDuration());
                if (player.getPlaybackState() == 31) {
                    progress = 100;
                    playedTime = player.getDuration();
                }
                ManagerUtils.reportPageDwellTime(pageUrl(), playedTime);
                ManagerUtils.reportPlayProgress(pageUrl(), progress + "%");
            }
        }

        if (player != null) {
            player.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Linkage ads drop the player's views from the layout when the page is paused.
        if (linkageStarted) {
            playerLayout.removeAllViews();
        }
        if (player != null) {
            player.stopPlayback();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    	// Returning from a clicked ad link closes the page; the flag is reset so a later resume
    	// does not close it again.
    	if (actionClicked) {
    		finishAd();
            actionClicked = false;
    	}
    }
    
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ManagerUtils.putBooleanSetting("pre_use_exo_player", false);
		// No ad was configured; the page is already closing
		if (adInfo == null) {
			return;
		}
		// The cover image is loaded on every path that follows.
		ImageLoader.loadAnimatedImage(cover, adInfo.getImageUrl(), false);

		// A cached start-page video is preferred: it plays unless the ad is marked play-finished,
		// in which case the image is shown.
		if (!TextUtils.isEmpty(AdCacheHelper.getStartPageVideoCachedPath())) {
			if (!adInfo.isPlayFinished()) {
				// The play count goes up by one before playback, e.g. 2 becomes 3, and the
				// countdown is started before the player.
				playCountAtStart = adInfo.getPlayCount();
				adInfo.setPlayCount(playCountAtStart + 1);

				startCountdown();
				playVideo(AdCacheHelper.getStartPageVideoCachedPath());
			} else {
				showImageAd();
			}
		} else if (NetworkUtil.getNetworkType() != 1) {
			showImageAd();
		} else if (!adInfo.isPlayFinished()) {
			playCountAtStart = adInfo.getPlayCount();
			adInfo.setPlayCount(playCountAtStart + 1);

			startCountdown();
			playVideo(adInfo.getUrl());
		} else {
			showImageAd();
		}
		// The view is tracked for every loaded ad, whichever path was taken.
		AdTrackerHelper.getInstance()
				.trackViewList(adInfo.getAdTrack());
	}

    @Override
    public String pageUrl() {
        // Falls back to "unknown" when no ad was loaded, as happens when the page closes early.
        return "landing/videoAdvertise?id=" + (adInfo == null ? "unknown" : adInfo.getId());
    }
}
