/*
 * Plays a video ad inflated from a ViewStub. The constructor posts the ad duration. Only when the
 * duration is positive does it inflate the layout, find the views, attach listeners and start
 * loading the player. Otherwise the views and the player stay null, and tickCountdown, dismiss,
 * release and updateToggleIcon must not be called. Player states reach AdPlayerStateListener,
 * which reveals the controls and starts a once-per-second countdown on the main thread. The
 * countdown, a skip tap, a link tap or a terminal player state all lead to dismiss. dismiss stops
 * the player and animates the panel to the root view's size, and SeekAnimatorListener then calls
 * the end callback.
 */
package com.brarofen.eyepetizer.advertise.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.player.VrPlayerController;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class VideoAdOverlay {

    /**
     * SeekAnimatorListener makes this stub's background transparent and hides it during the
     * dismiss animation.
     */
    ViewStub stub;
    /**
     * findView searches only under this view. It stays null when durationSeconds is not positive.
     */
    View inflatedView;

    OverlayConfig config;
    EndCallback endCallback;
    private View rootView;

    EyepetizerSimpleDraweeView cover;
    ViewGroup actionGroup;
    ImageView toggleButton;
    RelativeLayout panel;
    TextView actionText;
    TextView hintText;
    TextView countdownText;
    ViewGroup countdownGroup;
    TextView skipText;
    View linkView;

    @NonNull
    private ContextProvider contextProvider;

    VrPlayerController player;

    /**
     * True mutes the player and shows the full-size icon through updateToggleIcon.
     * ToggleClickListener flips it.
     */
    boolean expanded;

    /**
     * Countdown state in whole seconds. elapsedSeconds counts ticks, duration is reloaded from
     * config on every tick, and remainingSeconds is the value shown in the label.
     */
    private long elapsedSeconds = 0L;
    private long duration = 0L;
    private long remainingSeconds = 0L;

    /**
     * tickCountdown re-posts this same instance every 1000 ms, and dismiss and release stop the
     * countdown by removing it.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            tickCountdown(VideoAdOverlay.this);
        }
    };

    /**
     * Must be set before dismiss runs, because dismiss animates the panel toward this view's
     * height and width.
     */
    public void setRootView(View rootView){
        this.rootView = rootView;
    }
    public VideoAdOverlay(@NonNull ContextProvider contextProvider, ViewStub stub, final OverlayConfig config, EndCallback endCallback) {
        this.contextProvider = contextProvider;
        this.stub = stub;
        this.config = config;
        this.endCallback = endCallback;
        // Event 1003 carries the configured duration and is posted even when nothing gets
        // inflated.
        RxBus.getInstance().post(new RxEvent(1003, config.durationSeconds));
        if (config.durationSeconds > 0) {
            inflatedView = this.stub.inflate();
            inflatedView.setBackgroundColor(contextProvider.getContext().getResources().getColor(R.color.footer_background));
            //findview
            cover = findView(R.id.cover);
            panel = findView(R.id.panel);
            toggleButton = findView(R.id.toggle_btn);
            actionText = findView(R.id.action_text);
            actionGroup = findView(R.id.action_group);
            hintText = findView(R.id.hint_text);
            expanded = config.expandedByDefault;
            if (config.showHint) {
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }
            countdownText = findView(R.id.countdown_text);
            countdownGroup = findView(R.id.countdown_group);
            // This config-based visibility is overridden below, where the countdown starts hidden
            // until tickCountdown first shows it.
            if (config.showCountdown) {
                countdownText.setVisibility(View.VISIBLE);
                countdownGroup.setVisibility(View.VISIBLE);
            } else {
                countdownText.setVisibility(View.GONE);
                countdownGroup.setVisibility(View.GONE);
            }
            skipText = findView(R.id.close_btn);
            View.OnClickListener linkClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (contextProvider != null) {
                        // Dismisses first, which stops and destroys the player, then opens the
                        // configured link.
                        dismiss(false);
                        DeepLinkHandler.openLinkFromApp(config.clickLink);
                    }
                }
            };
            linkView = findView(R.id.link_view);
            linkView.setOnClickListener(linkClickListener);
            // With an empty link the view is hidden, so it takes no taps.
            if (TextUtils.isEmpty(config.clickLink)) {
                linkView.setVisibility(View.GONE);
            }

            //controllers
            player = new VrPlayerController(panel);
            // Returning true consumes every touch on the inflated view after handing it to the player.
            inflatedView.setOnTouchListener((v, event) -> {
                if (player != null) {
                    player.handleTouchEvent(event);
                }
                return true;
            });
            if (!config.canSkip) {
                skipText.setVisibility(View.GONE);
            }
            // The close text only calls listener.onBack. It does not dismiss the overlay itself,
            // and it keeps its handler even when hidden by canSkip.
            skipText.setOnClickListener(new CloseClickListener(VideoAdOverlay.this));
            // Starts at full volume. updateToggleIcon later sets the volume to 0 or 1 from
            // expanded.
            player.setVolume(1f, 1f);

            toggleButton.setImageResource(R.drawable.video_fullsize_play);
            toggleButton.setOnClickListener(new ToggleClickListener(VideoAdOverlay.this));
            player.setStateChangeListener(new AdPlayerStateListener(VideoAdOverlay.this));
            //configurations
            toggleButton.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            countdownGroup.setVisibility(View.GONE);
            actionGroup.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            // Size and source are set before the seek request is made.
            player.setVideoSize(config.videoWidth, config.videoHeight);
            player.setDataSource(config.videoUrl);
            player.trySeek(6);
        }
    }

    /**
     * Example with duration 5: ticks at elapsed 0 to 4 show 5s, 4s, 3s, 2s and 1s. At elapsed 4,
     * elapsed+1 equals 5, so event 1004 is posted. At elapsed 5, remaining 0 is clamped to 1, so
     * 1s shows again, and the overlay is dismissed with true instead of scheduling another tick.
     */
    static void tickCountdown(VideoAdOverlay overlay) {
        overlay.duration = overlay.config.durationSeconds;
        if (overlay.countdownText.getVisibility() != View.VISIBLE) {
            overlay.countdownText.setVisibility(View.VISIBLE);
            overlay.countdownGroup.setVisibility(View.VISIBLE);
        }
        overlay.remainingSeconds = overlay.duration - overlay.elapsedSeconds;
        if (overlay.remainingSeconds < 1) {
            overlay.remainingSeconds = 1;
        }
        overlay.countdownText.setText(overlay.remainingSeconds + "s");
        // Only an exact match posts, so event 1004 comes one tick before the dismiss.
        if (overlay.elapsedSeconds + 1 == overlay.duration) {
            Log.i("cxtest", new StringBuilder("seek RESUME_VIDEO start seek:").append(overlay.player.getCurrentPosition()).toString());
            RxBus.getInstance().post(new RxEvent(1004, overlay.player.getCurrentPosition()));
        }
        if (overlay.elapsedSeconds >= overlay.duration) {
            overlay.dismiss(true);
        } else {
            overlay.elapsedSeconds += 1;
            ThreadHelper.postToMainDelayed(overlay.countdownRunnable, 1000);
        }
    }

    /**
     * Runs on every state 12. With the action button enabled, it replaces the group's click
     * handler with a new SkipClickListener each time.
     */
    static void updateActionGroup(VideoAdOverlay overlay) {
        if (overlay.config.showActionButton) {
            overlay.actionGroup.setVisibility(View.VISIBLE);
            overlay.actionText.setVisibility(View.VISIBLE);
            overlay.actionText.setText(R.string.skip_ad);
            overlay.actionGroup.setOnClickListener(new SkipClickListener(overlay));
        } else {
            overlay.actionText.setVisibility(View.GONE);
            overlay.actionGroup.setVisibility(View.GONE);
            overlay.actionGroup.setOnClickListener(null);
        }
    }

    /**
     * Stops the countdown and the player first. Then, over 500 ms, it grows the panel's height
     * from its current value to rootView's height, scales its width, and moves translationY from
     * the panel's current Y to 0. SeekAnimatorListener calls endCallback when the set ends.
     */
    final void dismiss(boolean seekTime) {
        ThreadHelper.removeFromMain(countdownRunnable);
        player.stopPlayback();
        player.destroy();
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(panel, "translationY", panel.getY(), 0);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(panel.getHeight(), rootView.getHeight());
        heightAnimator.addUpdateListener(animation -> {
            // ofInt produces Integer values, so the round trip through String and parseInt gives
            // back the same int.
            int animatedValue = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
            relativeLayoutParams.height = animatedValue;
            panel.setLayoutParams(relativeLayoutParams);
        });
        heightAnimator.setTarget(panel);
        // For example, a 540 px wide root on a 1080 px screen gives 0.5, which halves the panel's
        // width around its pivot.
        float percent = 1.0f * rootView.getWidth() / CommonUtils.getScreenWidth();
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 1, percent);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(heightAnimator).with(scaleAnimator).with(translateAnimator);
        animatorSet.addListener(new SeekAnimatorListener(VideoAdOverlay.this));
        animatorSet.start();
    }

    <V extends View> V findView(int id) {
        return inflatedView.findViewById(id);
    }

    /**
     * The same teardown as the start of dismiss, but with no animation and no end callback.
     */
    public void release() {
        ThreadHelper.removeFromMain(countdownRunnable);
        player.stopPlayback();
        player.destroy();
    }

    public void updateToggleIcon(boolean expanded) {
        if (expanded) {
            toggleButton.setImageResource(R.drawable.video_fullsize);
        } else {
            toggleButton.setImageResource(R.drawable.video_fullsize_play);
        }
        float v = expanded ? 0 : 1;
        player.setVolume(v, v);
    }

    public static class OverlayConfig {
        public String videoUrl;
        public boolean expandedByDefault;
        public boolean showHint;
        public boolean showCountdown;
        public boolean canSkip;
        public boolean showActionButton;
        /**
         * At or below 0 the constructor skips inflation. tickCountdown reads it again on every
         * tick.
         */
        public long durationSeconds;
        public String clickLink;
        public int videoWidth;
        public int videoHeight;
    }

    public interface EndCallback {
        void end();
    }

    public interface ContextProvider {
        Context getContext();
    }

    /**
     * Stored in the field below, which has no setter in this class. The callback sites in this
     * package check it for null before each call.
     */
    public interface OverlayListener {
        void onStateChanged(int state);

        void onFullscreenToggled(boolean expanded);

        void onBack();
    }

    OverlayListener listener;

}
