// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
// The player decodes nothing: it takes the URL and reports, on the main thread, the play position
// in PLAY_EVT_PLAY_PROGRESS whenever playback starts, resumes or seeks. No frame is decoded, so
// there is no first-frame event, the duration is 0 and playback never reaches its end.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /**
     * startPlay's result for an empty URL.
     */
    public static final int ERR_NO_URL = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private boolean autoPlay = true;
    private boolean mute;
    private int renderMode;
    private int renderRotation;
    private String url;
    private boolean playing;
    /**
     * The play position in seconds.
     */
    private int position;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * The view shows the video in the render mode and rotation set on this player.
     */
    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
        if (view != null) {
            view.setRenderMode(renderMode);
            view.setRenderRotation(renderRotation);
        }
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
        if (playerView != null) {
            playerView.setRenderMode(mode);
        }
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
        if (playerView != null) {
            playerView.setRenderRotation(rotation);
        }
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /**
     * With auto play off, startPlay only loads and resume starts playback.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Returns 0 when the URL is taken, ERR_NO_URL for an empty one.
     */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return ERR_NO_URL;
        }
        this.url = url;
        this.position = 0;
        this.playing = autoPlay;
        if (playing) {
            reportProgress();
        }
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null && !playing) {
            playing = true;
            reportProgress();
        }
    }

    /**
     * Moves to the position in seconds.
     */
    public void seek(int seconds) {
        if (url != null) {
            position = Math.max(0, seconds);
            reportProgress();
        }
    }

    /**
     * With no frame ever drawn there is none to keep or clear. Returns 0.
     */
    public int stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
        position = 0;
        return 0;
    }

    private void reportProgress() {
        final int progress = position;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, progress);
            // nothing is decoded, so the length of the media is not known
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, 0);
            listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
        });
    }
}
