/*
 * Adapts a VrSwitchVideoView for the controller: it places the view in the given container,
 * forwards its state changes to one listener and polls playback position. prepare starts a 500 ms
 * main-thread poll that release stops. Each poll sends progress to the PlayerAutoPlayController
 * while the view is in state 21, and compares the position with the previous poll. An unchanged
 * position marks the playback as stalled, which is reported as state 22 instead of 21 both to the
 * listener and from getPlayerState.
 */
package com.brarofen.eyepetizer.player;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.player.widget.Vr360RenderView;
import com.brarofen.eyepetizer.util.ThreadHelper;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;

public class VideoPlayerWrapper {

    private VrSwitchVideoView videoView;
    private PlayerEventDispatcher.PlayerStateListener stateChangeListener;
    private PlayerAutoPlayController autoPlayController;
    /**
     * Position seen by the previous poll, used only for the stall check.
     */
    private int lastPosition;
    /**
     * Set by updatePausedState; turns a reported state 21 into 22.
     */
    private boolean stalled;

    /**
     * The view goes in at child index 0, below the container's other children, and fills it.
     */
    public
    VideoPlayerWrapper(ViewGroup container) {
        videoView = new VrSwitchVideoView(container.getContext());
        videoView.setStateChangeListener(new PlayerEventDispatcher.PlayerStateListener() {
            @Override
            public
            void onStateChanged(int state) {
                dispatchState(state);
            }
        });
        container.addView(videoView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public
    int getBufferPercentage() { return videoView != null ? videoView.getBufferPercentage() : 0; }

    public
    int getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    /**
     * Example: view state 21 with stalled set returns 22; any other state passes through, and no
     * view gives 0.
     */
    public
    int getPlayerState() {
        if (videoView != null) {
            int state = videoView.getPlayerState();
            if (state == 21 && stalled) {
                return 22;
            }

            return state;
        }
        return 0;
    }

    public
    boolean isVrPlaying() {
        if (videoView != null) {
            return videoView.isVrPlaying();
        }
        return false;
    }

    /**
     * A single listener, set by setStateChangeListener; earlier events are dropped.
     */
    public
    void dispatchState(int state) {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }
    }

    /**
     * Resumes the render view only when it is a Vr360RenderView.
     */
    public
    void resumeRenderView() {
        if (videoView != null) {
            IRenderView renderView = videoView.renderView;
            if (renderView instanceof Vr360RenderView) {
                ((Vr360RenderView) renderView).onResume();
            }
        }
    }

    public
    void resetVrView() {
        if (videoView != null) {
            videoView.resetVrView();
        }
    }

    /**
     * Selects VR or flat rendering, sets looping and the URL, then restarts polling.
     */
    public
    void prepare(boolean isVr, String playUrl) {
        if (videoView == null) {
            ManagerUtils.reportOpenVideoError();
            return;
        }
        videoView.setVirMode(isVr);
        if (videoView != null) {
            videoView.setLooping(true);
            videoView.setVideoUrl(playUrl);
        }

        // The pending poll is removed before run posts a new one, so repeated prepares keep a
        // single 500 ms chain.
        ThreadHelper.removeFromMain(positionChecker);
        positionChecker.run();
    }

    public
    void pausePlayer() {
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    /**
     * A millisecond timestamp is the task id in both reports, so the destroy time can be matched
     * to its task.
     */
    public
    void release() {
        long taskId = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put("task_id", taskId);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.VIDEO_ASYNC_DESTROY_TIME, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (videoView != null) {
            videoView.releaseVideo();
            ManagerUtils.reportAsyncDestroyTime(taskId);
        }

        // Polling stops only here; until then positionChecker keeps reposting itself.
        ThreadHelper.removeFromMain(positionChecker);

    }

    public
    void resumePlayer() {
        if (videoView != null) {
            videoView.resumePlayer();
        }
    }

    public
    void setVideoPath(String path) { if (videoView != null) { videoView.setVideoPath(path); } }

    public
    void seekTo(int position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    public
    boolean setDisplayMode(int mode) {
        return videoView != null && videoView.setDisplayMode(mode);
    }

    public
    void setAutoPlayController(PlayerAutoPlayController controller) {
        this.autoPlayController = controller;
    }

    public
    void setStateChangeListener(PlayerEventDispatcher.PlayerStateListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public
    void setVolume(float leftVolume, float rightVolume) {
        if (videoView != null) {
            videoView.setVolume(leftVolume, rightVolume);
        }
    }

    public
    void startPlayback() {
        if (videoView != null) {
            videoView.startPlayback();
        }
    }

    /**
     * Posts itself again first, then checks, so it runs every 500 ms until removed from the main
     * thread.
     */
    private Runnable positionChecker = new Runnable() {
        @Override
        public
        void run() {
            ThreadHelper.postToMainDelayed(this, 500);
            VideoPlayerWrapper.checkPosition(VideoPlayerWrapper.this);
        }
    };
    /**
     * autoPlayController must be set before a poll sees state 21, because progress goes to it
     * without a null check.
     */
    static
    void checkPosition(VideoPlayerWrapper playerWrapper) {

        int position = playerWrapper.videoView != null ? playerWrapper.videoView.getCurrentPosition() : 0;
        int duration = playerWrapper.videoView != null ? playerWrapper.videoView.getDuration() : 0;

        // A negative position or duration skips the whole poll, lastPosition included.
        if (position >= 0 && duration >= 0) {
            if (playerWrapper.videoView != null &&
                    playerWrapper.videoView.getPlayerState() == 21) {
                playerWrapper.autoPlayController.updateProgress(position, duration);
            }

            if (playerWrapper.lastPosition == position) {
                playerWrapper.updatePausedState(true);
            } else {
                playerWrapper.updatePausedState(false);
            }
            playerWrapper.lastPosition = position;
        }
    }

    /**
     * Acts only when the stalled flag changes, and dispatches only in state 21. Example: polls at
     * 3000 and 3000 dispatch 22 once; a later poll at 3500 dispatches 21.
     */
    private
    void updatePausedState(boolean stalled) {
        if (this.stalled != stalled && videoView != null) {
            this.stalled = stalled;
            if (videoView.getPlayerState() == 21) {
                if (this.stalled) {
                    dispatchState(22);
                } else {
                    dispatchState(21);
                }
            }

        }
    }
}
