/*
 * Hosts the home feed and, before it, an opening video ad when one is configured, its video is
 * cached and VideoLinkageController reports VR active. onCreate inflates the ad stub, starts the
 * player and a one-second skip countdown. When the countdown ends, or an RxEvent with code 1002
 * arrives, playExitAnimation either hides the ad at once or, for linkage ads once both have
 * happened, shrinks it toward the feed's video slot. Without an ad the feed shows immediately and
 * requestConfigs runs. runStartupTasks uses dialogShowing to hold back the config request and
 * market guide while the notification grade-guide dialog is up.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.android.volley.Response;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.brarofen.base.R;
import com.brarofen.base.utils.DateUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.helper.MarketGradeGuide;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.UpdateController;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.model.SettingsHolder;
import com.brarofen.eyepetizer.mvp.model.DynamicModelAd;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VrPlayerController;
import com.brarofen.eyepetizer.launch.AdTrackCompensator;
import com.brarofen.eyepetizer.ui.fragment.HomePageFragment;
import com.brarofen.eyepetizer.ui.view.ExitPopup;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.NotificationHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;
import common.logger.Logger;

public class HomePageActivity
extends BaseActivity {
    /**
     * Holds the opening-ad layout until onCreate inflates it; hidden again by each path that
     * reveals the feed.
     */
    ViewStub adStub;
    /**
     * Opening ad taken from the cached configs; stays null when there are no configs or no OPENING
     * ad, and then the whole ad path is skipped.
     */
    VideoAdInfo adInfo;
    FrameLayout contentContainer;
    EyepetizerSimpleDraweeView adImage;
    LottieAnimationView splashAnimation = null;
    RelativeLayout adContainer;
    ImageView soundButton;
    VrPlayerController videoPlayer;
    private Button playRoomButton = null;
    /**
     * Toggled by the sound button; drives the icon, the player volume (0 or 1) and, while VR is
     * active, the default linkage setting.
     */
    private boolean muted = true;
    /**
     * Most recently scheduled countdown tick; removed from the main queue when the countdown ends.
     */
    private Runnable skipCountdownTask;
    TextView skipText;
    /**
     * Play count read from adInfo before this launch's increment, so the value written at the end
     * of the countdown is playCount + 1.
     */
    int playCount = 0;
    HomePageFragment homePageFragment;
    /**
     * Set by the 1002 event; a linkage ad animates out only when this and countdownFinished are
     * both true, whichever is set first.
     */
    boolean readyForLinkage = false;
    boolean countdownFinished = false;
    /**
     * Kept in a field so that the instance subscribed in onCreate is the same one removed in
     * onDestroy.
     */
    private RxBus.EventListener2 eventListener = this::onLinkageEvent;
    /**
     * Makes the splash-animation set-up in onResume run on the first resume only.
     */
    private boolean firstResume = true;
    /**
     * Seconds elapsed in the skip countdown; each tick increments it before using it.
     */
    private int countdownSeconds = 0;
    TextView skipCountText;
    ViewGroup skipContainer;
    TextView actionText;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    long lastBackPressTime = 0L;
    private UpdateController updateChecker = new UpdateController();
    /**
     * True from the grade-guide dialog's post until it closes. While it is set, the config
     * request and the market guide are left to the dialog's close handlers.
     */
    private volatile boolean dialogShowing;

    @Override
    public String pageUrl() {
        return super.pageUrl();
    }

    /**
     * Without a linkage ad the overlay is simply dropped. A linkage ad needs both readyForLinkage
     * and countdownFinished, so both events call this and only the later call gets past the
     * guards. That call then animates height, horizontal scale and Y together over 500 ms toward
     * the feed's video position and turns on linkage and stack sliding before starting.
     */
    final void playExitAnimation() {
        VideoAdInfo videoAdInfo = this.adInfo;
        boolean isLinkage = videoAdInfo != null && videoAdInfo.isIfLinkage();
        if (!isLinkage) {
            this.applyStatusBarColor(Color.WHITE);
            this.contentContainer.setVisibility(View.VISIBLE);
            this.adStub.setVisibility(View.GONE);
            return;
        }
        if (!this.readyForLinkage) {
            return;
        }
        if (!this.countdownFinished) {
            return;
        }
        this.applyStatusBarColor(Color.WHITE);
        // Moves the container from its current Y to the stack offset minus the video offset
        // reported by VideoLinkageController.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.adContainer, "translationY", this.adContainer.getY(), VideoLinkageController.getStackOffset() - VideoLinkageController.getVideoOffset());
        // View has no height setter for an ObjectAnimator, so height is animated as a plain int
        // and written into the layout params on every frame.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(this.adContainer.getHeight(), VideoLinkageController.getVideoPosition());
        heightAnimator.addUpdateListener(valueAnimator -> {
            // The animated value is the Integer produced by ofInt; going through its string form
            // gives back the same int.
            int height = Integer.parseInt(String.valueOf(valueAnimator.getAnimatedValue()));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.adContainer.getLayoutParams();
            layoutParams.height = height;
            this.adContainer.setLayoutParams(layoutParams);
        });
        heightAnimator.setTarget(this.adContainer);
        // Scale is list position over screen width; for example a list position of 540 on a
        // 1080-pixel screen gives scaleX 0.5.
        float scale = VideoLinkageController.getListPosition() * 1.0f / CommonUtils.getScreenWidth();
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this.adContainer, "scaleX", 1.0f, scale);
        AnimatorSet animatorSet = new AnimatorSet();
        VideoLinkageController.getStackOffset();
        animatorSet.setDuration(500L);
        animatorSet.play(heightAnimator).with(scaleAnimator).with(translationAnimator);
        // Both switches are turned on before the animation starts; onDestroy turns them off again.
        VideoLinkageController.linkageEnabled = true;
        VideoLinkageController.setStackSlideEnabled(true);
        animatorSet.addListener(new HomePageAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * Clears FLAG_TRANSLUCENT_STATUS and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
     * setStatusBarColor needs both to take effect.
     */
    private void applyStatusBarColor(int color) {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Runs once per second on the main thread. Each call advances the count, reports the elapsed
     * milliseconds to VideoLinkageController, then either shows the seconds left and schedules
     * itself again or ends the countdown. With timeBeforeSkip 5, the first call (from onCreate)
     * shows 4, the fifth shows 0 and the sixth ends the countdown.
     */
    private void updateSkipCountdown() {
        ++this.countdownSeconds;
        int timeBeforeSkip = this.adInfo.getTimeBeforeSkip();
        VideoLinkageController.setPosition(1000 * this.countdownSeconds);
        if (this.countdownSeconds <= timeBeforeSkip) {
            this.skipCountText.setText(this.getString(2131953040, timeBeforeSkip - this.countdownSeconds));
            // Leaves the skip area without a click listener while seconds remain.
            this.skipContainer.setOnClickListener(null);
            this.skipCountdownTask = new Runnable(){

                @Override
                public void run() {
                    HomePageActivity.this.updateSkipCountdown();
                }
            };
            ThreadHelper.postToMainDelayed(this.skipCountdownTask, DateUtil.SECOND);
        } else {
            this.skipCountText.setText(2131953039);
            // Drops a tick that could still be queued so no further call follows the final one.
            if (this.skipCountdownTask != null) {
                ThreadHelper.removeFromMain(this.skipCountdownTask);
            }
            // Pins the reported position to exactly timeBeforeSkip seconds, stores the completed
            // play, then tries the exit, which for a linkage ad still waits for the 1002 event.
            this.countdownFinished = true;
            this.adInfo.setPlayCount(this.playCount + 1);
            VideoLinkageController.setPosition(timeBeforeSkip * 1000);
            this.playExitAnimation();
        }
    }

    /**
     * Static form of the reveal steps used on playExitAnimation's non-linkage path, taking the
     * activity as an argument: white status bar, ad hidden, feed shown.
     */
    static void showContent(HomePageActivity homePageActivity) {
        homePageActivity.applyStatusBarColor(Color.WHITE);
        homePageActivity.adStub.setVisibility(View.GONE);
        homePageActivity.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns at once whenever VideoLinkageController.isVrActive() is true. Otherwise fetches the
     * configs for model Android from ApiConfig.baseUrl through the playback manager. A non-null
     * response posts RxEvent 154 whether or not it carries a dynamic modal ad, and shows that ad
     * only inside its time window.
     */
    final void requestConfigs() {
        if (VideoLinkageController.isVrActive()) {
            return;
        }
        String configsUrl = new StringBuilder().append(ApiConfig.baseUrl).append("/configs?model=").append("Android").toString();
        EyepetizerApplication.getInstance().getPlaybackManager().request(configsUrl, ConfigsBean.class, new Response.Listener<ConfigsBean>(){

            @Override
            public void onResponse(ConfigsBean configsBean) {
                if (configsBean != null) {
                    DynamicModelAd dynamicModelAd = configsBean.getDynamicModalAd();
                    if (dynamicModelAd != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        Logger.d("Dana", new StringBuilder().append("now is ").append(currentTimeMillis).append(" dialog:").append(dynamicModelAd.getStartTime()).append(" ").append(dynamicModelAd.getEndTime()).toString());
                        // Both bounds are strict: with start 1000 and end 2000, a current time of
                        // 1500 shows the dialog, while 1000 or 2000 does not.
                        if (currentTimeMillis > dynamicModelAd.getStartTime() && currentTimeMillis < dynamicModelAd.getEndTime()) {
                            // The dialog is built on the main thread, where view work has to run.
                            ThreadHelper.runOnMainThread(new DynamicAdDialogRunnable(this, dynamicModelAd));
                        }
                    }
                    RxBus.getInstance().post(new RxEvent(154));
                }
            }
        }, null, true);
    }

    /**
     * The first call creates HomePageFragment with the intent's extras as arguments and puts it in
     * R.id.content. Later calls, such as from onNewIntent, keep that fragment and let it re-read
     * the intent URI.
     */
    private void showHomeFragment(Intent intent) {
        if (this.homePageFragment == null) {
            this.homePageFragment = new HomePageFragment();
            this.homePageFragment.setArguments(intent.getExtras());
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, this.homePageFragment, null);
            transaction.commit();
        } else {
            // Stored before handleIntentUri runs, so getIntent on this activity returns the new
            // intent from here on.
            this.setIntent(intent);
            this.homePageFragment.handleIntentUri();
        }
    }

    /**
     * Only code 1002 is acted on; it marks the feed ready for linkage and retries the exit
     * animation, which still waits for the countdown to finish.
     */
    public void onLinkageEvent(RxEvent rxEvent) {
        if (rxEvent.getCode() == 1002) {
            this.readyForLinkage = true;
            this.playExitAnimation();
        }
    }

    /**
     * Runs the three startup steps in a fixed order on a ThreadHelper.execute task; when no
     * grade-guide dialog is due, the config request and market guide both run here straight away.
     */
    public void runStartupTasks() {
        ThreadHelper.execute(() -> {
            this.showGradeGuideDialog();
            if (!this.dialogShowing) {
                this.requestConfigs();
            }
            if (!this.dialogShowing) {
                MarketGradeGuide.checkMarketGradeGuide(this);
            }
        });
    }

    /**
     * Handles the return from the notification settings that the grade-guide dialog opens with
     * request 2020. If the result is RESULT_OK and notifications are still off, the
     * NOTIFICATION_ATTITUDE preference is stored, and at an event milestone the key-event sum is
     * bumped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2020 && resultCode == RESULT_OK && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AppPrefs.putBoolean("NOTIFICATION_ATTITUDE", true);
            if (AppPrefs.isEventMilestone()) {
                AppPrefs.incrementKeyEventSum();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131624014);
        this.contentContainer = (FrameLayout)this.findViewById(R.id.content);
        this.playRoomButton = (Button)this.findViewById(R.id.button_play_room_publish);
        this.playRoomButton.setOnClickListener(v -> PlayRoomUtils.getInstance().getPlayRoomList(this));
        this.adStub = (ViewStub)this.findViewById(R.id.ads_stub);
        this.splashAnimation = (LottieAnimationView)this.findViewById(R.id.splashAnimation);
        // The linkage ad id of the OPENING ad is passed to VideoLinkageController.setVideoHeight
        // as soon as the ad is found.
        ConfigsBean configsBean = ConfigsManager.getConfigs();
        if (configsBean != null && (this.adInfo = configsBean.getCurrentAdVideoBy(VideoAdInfo.VideoAdType.OPENING)) != null) {
            VideoLinkageController.setVideoHeight(this.adInfo.getLinkageAdId());
        }
        // The ad is shown only when VR is active, an ad exists and its video is cached; each of
        // the other cases reveals the feed at once.
        if (VideoLinkageController.isVrActive() && this.adInfo != null) {
            String cachedPath = AdCacheHelper.getStartPageVideoCachedPath();
            if (TextUtils.isEmpty(cachedPath)) {
                this.contentContainer.setVisibility(View.VISIBLE);
                if (this.adStub != null) {
                    this.adStub.setVisibility(View.GONE);
                }
            } else {
                // Black status bar while the full-screen ad is up; each exit path sets it back to
                // white.
                this.applyStatusBarColor(Color.BLACK);
                // The ad views looked up below exist only after inflate. Later
                // adStub.setVisibility calls still hide the inflated layout, because ViewStub
                // forwards visibility to the view it inflated.
                View adRoot = this.adStub.inflate();
                this.adImage = (EyepetizerSimpleDraweeView)this.findViewById(R.id.image_ad);
                this.adContainer = (RelativeLayout)this.findViewById(R.id.videoPanelContainer);
                this.soundButton = (ImageView)this.findViewById(R.id.image_sound_switch);
                this.skipCountText = (TextView)this.findViewById(R.id.text_skip);
                this.skipContainer = (ViewGroup)this.findViewById(R.id.container_skip);
                this.skipText = (TextView)this.findViewById(R.id.text_skip);
                this.actionText = (TextView)this.findViewById(R.id.text_action);
                this.actionText.setOnClickListener(this::onActionTextClick);
                this.soundButton.setOnClickListener(view -> {
                    // Logs the action this tap performs (unmute when currently muted) before
                    // flipping the flag, then applies the new state to the icon, the linkage
                    // default and the player volume.
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, this.muted ? SensorsLogConst.ClickAction.UNMUTE : SensorsLogConst.ClickAction.MUTE, "sound", null);
                    this.muted = !this.muted;
                    if (this.muted) {
                        this.soundButton.setImageResource(2131231486);
                    } else {
                        this.soundButton.setImageResource(2131231485);
                    }
                    if (VideoLinkageController.isVrActive()) {
                        VideoLinkageController.setDefaultLinkage(this.muted);
                    }
                    float volume = this.muted ? 0.0f : 1.0f;
                    this.videoPlayer.setVolume(volume, volume);
                });
                // One handler serves the jump button, the ad image and the container, each of
                // which opens the ad's link.
                View.OnClickListener onClickListener = this::onAdClick;
                View view = this.findViewById(R.id.button_jump);
                // The jump button appears only when the ad has an action URL.
                if (this.adInfo.getActionUrl() != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(onClickListener);
                } else {
                    view.setVisibility(View.GONE);
                }
                this.adImage.setOnClickListener(onClickListener);
                this.adContainer.setOnClickListener(onClickListener);
                this.videoPlayer = new VrPlayerController(this.adContainer);
                // Every touch on the inflated ad layout is consumed so it never reaches the feed
                // underneath. Touches go to the player only once it exists.
                adRoot.setOnTouchListener((stubView, motionEvent) -> {
                    if (this.videoPlayer != null) {
                        this.videoPlayer.handleTouchEvent(motionEvent);
                    }
                    return true;
                });
                // For NORMAL videos the container's click listener set above is replaced.
                if (this.adInfo.getVideoType() == VideoModel.VideoType.NORMAL) {
                    this.adContainer.setOnClickListener(v -> this.adInfo.isShowActionButton());
                }
                if (!this.adInfo.isShowActionButton()) {
                    this.actionText.setVisibility(View.GONE);
                }
                ManagerUtils.putBooleanSetting("pre_use_exo_player", false);
                ImageLoader.loadAnimatedImage(this.adImage, this.adInfo.getImageUrl(), false);
                // An ad not yet played to the end bumps its stored play count at once, starts the
                // countdown and plays the cached file, as 360° VR when its type is VR_360. An ad
                // already played through skips playback and goes straight to the config request.
                if (!this.adInfo.isPlayFinished()) {
                    this.playCount = this.adInfo.getPlayCount();
                    this.adInfo.setPlayCount(this.playCount + 1);
                    this.updateSkipCountdown();
                    String videoPath = AdCacheHelper.getStartPageVideoCachedPath();
                    this.videoPlayer.setVrDataSource(this.adInfo.getVideoType() == VideoModel.VideoType.VR_360, videoPath);
                    if (this.adInfo.isIfLinkage()) {
                        this.videoPlayer.trySeek(1);
                    } else {
                        this.videoPlayer.trySeek(0);
                    }
                    this.videoPlayer.resume();
                    this.videoPlayer.setStateChangeListener(new HomePagePlayerStateListener(this));
                    // The tracking list is handed to the player once, and only when at least one
                    // entry has monitor positions.
                    if (this.adInfo.getAdTrack() != null && this.adInfo.getAdTrack().size() > 0) {
                        for (int i = 0; i < this.adInfo.getAdTrack().size(); ++i) {
                            if (TextUtil.isEmpty(this.adInfo.getAdTrack().get(i).getMonitorPositions())) continue;
                            this.videoPlayer.setAdTrackList(this.adInfo.getAdTrack());
                            break;
                        }
                    }
                } else {
                    this.requestConfigs();
                }
                // View tracking for every track entry runs whether or not the video was played.
                AdTrackerHelper.getInstance().trackViewList(this.adInfo.getAdTrack());
            }
        } else {
            this.contentContainer.setVisibility(View.VISIBLE);
            if (this.adStub != null) {
                this.adStub.setVisibility(View.GONE);
            }
            this.requestConfigs();
        }
        // The home fragment is attached on every launch, with or without an ad, through a
        // ThreadHelper.execute task.
        ThreadHelper.execute(new Runnable(){

            @Override
            public void run() {
                HomePageActivity.this.showHomeFragment(HomePageActivity.this.getIntent());
            }
        });
        // Subscribed with the activity's lifecycle; onDestroy also removes the listener
        // explicitly.
        RxBus.getInstance().subscribeWithLifecycle(this, this.eventListener);
        if (this.updateChecker.isUpgradeAvailable()) {
            this.updateChecker.checkForUpdate(this);
        }
    }

    /**
     * Turns off the linkage and stack-slide switches that playExitAnimation turned on, resets the
     * market guide, drops the RxBus listener and cancels any update download.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoLinkageController.linkageEnabled = false;
        VideoLinkageController.setStackSlideEnabled(false);
        MarketGradeGuide.resetGuideState();
        RxBus.getInstance().removeListener(this.eventListener);
        this.updateChecker.cancelDownload();
    }

    /**
     * Back never reaches super.onKeyDown, so the default back handling does not start here. For
     * one first-channel value an ExitPopup is shown instead. Otherwise a first press shows a
     * toast, and a second press within 2000 ms compensates ad tracking and finishes: presses at 0
     * and 1500 ms exit, while presses at 0 and 2500 ms show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppPrefs.getFirstChannel().equals("huawei")) {
                XPopup.Builder builder = new XPopup.Builder(this);
                BasePopupView exitPopup = new ExitPopup(this);
                builder.asCustom(exitPopup);
                exitPopup.show();
            } else {
                if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
                    CommonUtils.showToast(2131952099);
                    this.lastBackPressTime = System.currentTimeMillis();
                    return false;
                }
                AdTrackCompensator.compensateAdTrack();
                this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.showHomeFragment(intent);
    }

    /**
     * On the first resume only, sets up the splash Lottie animation. With no animation URL the
     * dismiss listener runs at once. With a URL the animation is loaded and played, and the
     * dismiss listener is handed to the animator listener. When SettingsHolder has it disabled,
     * the view is hidden and the dismiss listener runs immediately, but the animation is still
     * loaded and played.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            HomePageDismissListener homePageDismissListener = new HomePageDismissListener(this);
            this.splashAnimation.setVisibility(View.VISIBLE);
            String animationUrl = SettingsHolder.getInstance().label;
            if (TextUtil.isEmpty(animationUrl)) {
                homePageDismissListener.execute();
            } else {
                if (SettingsHolder.getInstance().enabled) {
                    this.splashAnimation.setVisibility(View.VISIBLE);
                } else {
                    homePageDismissListener.execute();
                    this.splashAnimation.setVisibility(View.GONE);
                }
                this.splashAnimation.setAnimationFromUrl(animationUrl);
                // Software rendering is forced on Android 9 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    this.splashAnimation.setRenderMode(RenderMode.SOFTWARE);
                }
                this.splashAnimation.playAnimation();
                this.splashAnimation.addAnimatorListener(new HomePageAnimatorListener2(this, homePageDismissListener));
            }
        }
        // Marks the fragment visible on every resume, the first included.
        if (this.homePageFragment != null) {
            this.homePageFragment.setUserVisibleHint(true);
        }
    }

    /**
     * Tells VideoLinkageController that linkage is off whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        VideoLinkageController.onLinkageChanged(false);
    }

    /**
     * Shown only to an older user with notifications off at an event milestone; every other case
     * returns before dialogShowing is touched. The dialog is built on the main thread with a
     * confirm button, a second button that opens notification settings, and a dismiss callback.
     * Each of the three clears dialogShowing, makes the config request and bumps the key-event
     * sum. The popup report is sent right after posting, not when the dialog appears.
     */
    public void showGradeGuideDialog() {
        if (!AccountManager2.getInstance().isOlderUser() || NotificationManagerCompat.from(this).areNotificationsEnabled() || !AppPrefs.isEventMilestone()) {
            return;
        }
        // Flagged before the post, so runStartupTasks' checks right after this call see it.
        this.dialogShowing = true;
        ThreadHelper.runOnMainThread(new Runnable(){

            @Override
            public void run() {
                String headerUrl = "http://cdn.example/upload/subscribe/app/android/image_market_grade_guide_header.png";
                ImageHeaderDialog imageHeaderDialog = UiUtils.createImageHeaderDialog(headerUrl, HomePageActivity.this.getString(2131952632), HomePageActivity.this.getString(2131952631), HomePageActivity.this.getString(2131952910), view -> {
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, HomePageActivity.this.getString(2131952910), null);
                    HomePageActivity.this.dialogShowing = false;
                    HomePageActivity.this.requestConfigs();
                    AppPrefs.incrementKeyEventSum();
                }, HomePageActivity.this.getString(2131952281), view -> {
                    // Logs the button's actual text when the clicked view is a TextView, and
                    // otherwise the resource string.
                    String label = HomePageActivity.this.getString(2131952281);
                    if (view instanceof TextView) {
                        label = ((TextView)view).getText().toString();
                    }
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, label, null);
                    AppPrefs.incrementKeyEventSum();
                    HomePageActivity.this.dialogShowing = false;
                    // Opened with request 2020, which onActivityResult checks when the user
                    // returns.
                    NotificationHelper.openNotificationSettings(HomePageActivity.this, 2020);
                    HomePageActivity.this.requestConfigs();
                }, () -> {
                    HomePageActivity.this.dialogShowing = false;
                    HomePageActivity.this.requestConfigs();
                    AppPrefs.incrementKeyEventSum();
                }, !AppPrefs.isNotificationAttitudeOn());
                imageHeaderDialog.show(HomePageActivity.this);
            }
        });
        ManagerUtils.reportNotificationPopup();
    }

    public void onActionTextClick(View view) {
        if (this.adInfo.isShowActionButton()) {
            return;
        }
    }

    /**
     * Opens the ad's action URL through DeepLinkHandler and removes the ad overlay at once,
     * without waiting for the countdown or the exit animation.
     */
    public void onAdClick(View view) {
        if (this.adInfo != null) {
            DeepLinkHandler.openLink(this, this.adInfo.getActionUrl());
            this.applyStatusBarColor(Color.WHITE);
            this.adStub.setVisibility(View.GONE);
            this.contentContainer.setVisibility(View.VISIBLE);
        }
    }

}
