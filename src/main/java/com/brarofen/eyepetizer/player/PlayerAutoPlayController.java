/*
 * Wraps one auto-playing video: it inflates the player layout, builds a VideoPlayerWrapper inside
 * it and ties the overlay widgets (info, captions, small seek bar) back to itself. Player state
 * changes come in through the wrapper's listener and go out through a PlayerEventDispatcher,
 * together with progress and visibility. The isPaused, isHidden and wasPlayingBeforePause flags
 * carry the host's pause and resume across calls, so a start requested while paused is deferred.
 * initViews must run before any method that touches playerWrapper, and the display flags must be
 * set before initViews reads them.
 */
package com.brarofen.eyepetizer.player;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.subtitle.AutoPlayCaptionContainer;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.player.widget.AutoPlayInfoContainer;
import com.brarofen.eyepetizer.player.widget.AutoPlayVideoPlayerMinSeekBar;
import com.brarofen.eyepetizer.util.NetworkWatcher;

/**
 * 视频管理类（播放，释放）
 */
public class PlayerAutoPlayController implements NetworkWatcher.NetworkChangeListener {

    /**
     * Inflated without a parent in initViews and null before it; the host attaches it through
     * getRootView.
     */
    private ViewGroup rootView;
    private ViewGroup containerView;

    /**
     * True between onPause and onResume; while set, resume only records the request in
     * wasPlayingBeforePause.
     */
    private boolean isPaused;

    private VideoModel videoModel = null;

    private VideoPlayerWrapper playerWrapper;
    private PlayerEventDispatcher playbackTracker = null;

    private boolean muted;
    private boolean isHidden;
    private Context context;

    private AutoPlayInfoContainer infoContainer;
    private AutoPlayCaptionContainer captionContainer;
    private AutoPlayVideoPlayerMinSeekBar minSeekBar;

    private boolean showMinSeekBar = true;
    private boolean clipRounded = true;


    /**
     * Last position passed to updateProgress or setSeekPosition; restorePlayback seeks back to it,
     * and setVideoModel resets it to 0.
     */
    private int seekPosition;
    private boolean wasPlayingBeforePause;
    /**
     * Previous network type, kept so onNetworkTypeChanged reacts only to a change into type 0.
     */
    private int networkType;
    /**
     * Read once in initViews; changing it afterwards does not reach an existing wrapper.
     */
    private int playerMode = 1;
    /**
     * Guards startPlayback so the URL is prepared once; release clears it so the next start
     * prepares again.
     */
    private boolean playbackStarted = false;

    /**
     * The controller stays in the application's network listener list until release removes it.
     */
    public
    PlayerAutoPlayController(Context context) {
        this.context = context;
        playbackTracker = new PlayerEventDispatcher();
        networkType = NetworkUtil.getNetworkType();

        EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
    }

    /**
     * Only seekPosition is reset here; playbackStarted is kept, so startPlayback prepares the new
     * URL only when it is false.
     */
    public
    void setVideoModel(VideoModel videoModel) {
        this.seekPosition = 0;
        this.videoModel = videoModel;
    }

    public
    void setMuted(boolean muted) {
        this.muted = muted;
    }

    public
    void setShowMinSeekBar(boolean showMinSeekBar) {
        this.showMinSeekBar = showMinSeekBar;
    }

    public
    void setClipRounded(boolean clipRounded) {
        this.clipRounded = clipRounded;
    }

    /**
     * Goes straight to playerWrapper, so it throws if initViews has not run.
     */
    public
    void setVolume(float leftVolume, float rightVolume) {
        playerWrapper.setVolume(leftVolume, rightVolume);
    }

    /**
     * Does nothing when the seek bar was never looked up or is switched off.
     */
    public
    void resetSeekBar() {
        if (minSeekBar != null && showMinSeekBar) {
            minSeekBar.setVisibility(View.VISIBLE);
            minSeekBar.setProgress(0);
        }
    }

    /**
     * When paused, the start is saved in wasPlayingBeforePause and onResume calls this again after
     * clearing isPaused.
     */
    public
    void resume() {
        if (isPaused) {
            wasPlayingBeforePause = true;
            return;
        }

        playerWrapper.startPlayback();
    }

    public
    VideoModel getVideoModel() {
        return videoModel;
    }

    public
    int getDuration() {
        return playerWrapper.getDuration();
    }

    public
    PlayerEventDispatcher getPlaybackTracker() {
        return playbackTracker;
    }

    public
    String getPlayUrl() {
        return PlayerUtils.getPlayUrl(videoModel);
    }

    public
    int getPlayerState() {
        return playerWrapper.getPlayerState();
    }

    public
    ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Example: stored type 1 and new type 0 while visible shows the no-Wi-Fi alert; a second 0
     * does not repeat it, since the stored type is already 0.
     */
    @Override
    public
    void onNetworkTypeChanged(int type) {
        if (type == 0 && networkType != 0 && !isHidden) {
            infoContainer.setInfoType(PlayerInfoType.ALERT_NO_WIFI);
        }

        networkType = type;
    }

    public
    int getSeekPosition() {
        return seekPosition;
    }

    public
    void hideMinSeekBar() {
        if (minSeekBar != null) {
            minSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called once per controller after the setters; showMinSeekBar, clipRounded and playerMode are
     * read here.
     */
    public
    void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.autoplay_player_layout, null);

        containerView = (ViewGroup) rootView.findViewById(R.id.video_container);
        playerWrapper = new VideoPlayerWrapper(containerView);
        playerWrapper.setDisplayMode(playerMode);

        infoContainer = (AutoPlayInfoContainer) rootView.findViewById(R.id.video_info_container);
        // With showMinSeekBar off, minSeekBar stays null and every seek bar method below skips it.
        if (showMinSeekBar) {
            minSeekBar = (AutoPlayVideoPlayerMinSeekBar) rootView.findViewById(R.id.video_min_seek_bar);
        }
        captionContainer = (AutoPlayCaptionContainer) rootView.findViewById(R.id.player_caption_container);

        playerWrapper.setAutoPlayController(this);
        playerWrapper.setStateChangeListener(new PlayerEventDispatcher.PlayerStateListener() {
            @Override
            public
            void onStateChanged(int state) {
                // Volume is reapplied from the muted flag each time the player reports state 12,
                // before the state is forwarded.
                if (state == 12) {
                    updateVolume();
                }

                playbackTracker.notifyStateChanged(state);
            }
        });

        // Clips the video container to the rounded outline from RoundOutlineProvider.
        if (clipRounded) {
            containerView.setOutlineProvider(new RoundOutlineProvider());
            containerView.setClipToOutline(true);
        }

        infoContainer.setController(this);
        captionContainer.setController(this);
        if (minSeekBar != null) {
            minSeekBar.setController(this);
            // Starts hidden; resetSeekBar or onResume makes it visible.
            minSeekBar.setVisibility(View.GONE);
        }
    }

    public
    boolean isPlaybackStarted() {
        return playbackStarted;
    }

    public
    boolean isMuted() {
        return muted;
    }

    public
    boolean isVrMode() {
        // Unlike the other forwarding methods, this one returns false before initViews.
        return playerWrapper != null && playerWrapper.isVrPlaying();
    }

    /**
     * Undoes onPause: resets the VR view, resumes the player and then replays a deferred start,
     * clearing the flag afterwards.
     */
    public
    void onResume() {
        isHidden = false;
        if (minSeekBar != null && showMinSeekBar) {
            minSeekBar.setVisibility(View.VISIBLE);
        }
        if (isPaused && !isHidden) {
            isPaused = false;
            playerWrapper.resetVrView();
            playerWrapper.resumePlayer();
            // 恢复播放
            if (wasPlayingBeforePause) {
                resume();
                wasPlayingBeforePause = false;
            }
        }

    }

    /**
     * Repeated calls do nothing once isPaused is set; the seek bar is hidden either way.
     */
    public
    void onPause() {
        isHidden = true;
        // 隐藏预览条
        if (minSeekBar != null) {
            minSeekBar.setVisibility(View.GONE);
        }
        if (!isPaused) {
            playerWrapper.resumeRenderView();
            // Only a VR player is paused and marked for restart; a non-VR player is not paused
            // here and the flag is cleared.
            if (playerWrapper.isVrPlaying()) {
                wasPlayingBeforePause = true;
                playerWrapper.pausePlayer();
            } else {
                wasPlayingBeforePause = false;
            }
            isPaused = true;
        }
    }

    /**
     * Zero or negative duration skips both the stored position and the event; buffer is sent as a
     * fraction, e.g. 45 becomes 0.45.
     */
    public
    void updateProgress(int position, int duration) {
        if (duration > 0) {
            seekPosition = position;
            playbackTracker.notifyProgress(videoModel, position, duration, playerWrapper.getBufferPercentage() / 100f);
        }
    }

    /**
     * Pauses, unregisters from network changes and then frees the player.
     */
    public
    void release() {
        playerWrapper.pausePlayer();
        EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
        playerWrapper.release();
        playbackStarted = false;
    }

    public
    void setTracking(boolean tracking) {
        playbackTracker.notifyVisibility(tracking);

    }

    public
    void pausePlayer() {
        playerWrapper.pausePlayer();
    }

    /**
     * Prepares the URL only on the first call, then starts through resume, so a call while paused
     * waits for onResume; no model means no effect.
     */
    public
    void startPlayback() {
        if (videoModel != null) {
            if (playbackStarted == false) {
                boolean isVr = videoModel.isVr360();
                playerWrapper.prepare(isVr, getPlayUrl());
            }
            resume();

            playbackStarted = true;

        }

    }

    /**
     * Prepares again even if playback already started and does not call resume.
     */
    public
    void playVr() {
        if (videoModel != null) {
            boolean isVr = videoModel.isVr360();
            playerWrapper.prepare(isVr, getPlayUrl());
            playbackStarted = true;
        }

    }

    public
    void updateVolume() {
        if (muted) {
            playerWrapper.setVolume(0, 0);
        } else {
            playerWrapper.setVolume(1, 1);
        }
    }

    /**
     * Reloads the current URL, seeks to the saved seekPosition and starts, skipping the pause
     * checks in resume.
     */
    public
    void restorePlayback() {
        if (videoModel != null) {
            playerWrapper.setVideoPath(getPlayUrl());
            playerWrapper.seekTo(seekPosition);
            playerWrapper.startPlayback();
        }
    }

    /**
     * Stores the position first so restorePlayback can return to it later.
     */
    public
    void setSeekPosition(int position) {
        seekPosition = position;
        playerWrapper.seekTo(position);
    }

    public
    void setPlayerMode(int playerMode) {
        this.playerMode = playerMode;
    }

    /**
     * Rounds the video container's corners with a 4dp radius; the radius is converted from dp on
     * each getOutline call.
     */
    @RequiresApi(api = 21)
    public
    class RoundOutlineProvider extends ViewOutlineProvider {

        private float outlineRadius;

        @Override
        public
        void getOutline(View view, Outline outline) {
            outlineRadius = ManagerUtils.dpToPxFloat((float) 4);
            // The rectangle's bottom is the view's height, measured from its top and bottom edges.
            Rect rect = new Rect(0, 0, view.getRight() - 0, view.getBottom() - view.getTop() - 0);
            outline.setRoundRect(rect, outlineRadius);

            float right = view.getRight() - view.getLeft();
            float bottom = view.getBottom() - view.getTop();
        }
    }

}
