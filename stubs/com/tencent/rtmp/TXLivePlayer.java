// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers (the live room of com.brarofen.eyepetizerlive.liveroom).
// The player decodes nothing: it takes the stream URL and reports, on the main thread, that
// playback began (PLAY_EVT_PLAY_BEGIN). No frame is decoded, so there is no first-frame event and
// no resolution; an empty URL is refused with -1, as the real player does.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private int renderRotation;
    private String url;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * The view shows the stream in the render mode and rotation set on this player.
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

    /**
     * Returns 0 when the URL is taken, -1 for an empty one. playType is one of the PLAY_TYPE_
     * values.
     */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        final String started = url;
        mainHandler.post(() -> {
            // a stop or another startPlay before this ran ends this playback
            if (listener == null || !started.equals(this.url)) {
                return;
            }
            listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    /**
     * With no frame ever drawn there is none to keep or clear. Returns 0.
     */
    public int stopPlay(boolean clearLastFrame) {
        url = null;
        return 0;
    }
}
