// Stand-in for the in-house player library com.eyepetizer.aplayer, which no registry here serves:
// written from the app's callers.
// It decodes nothing: it takes the media URL and reports to its listener, on the main thread, the
// states that follow from the calls made on it (ready and playing on start, paused, error when
// started without media, the position after a start or seek, volume changes). As nothing is
// decoded the media's length is unknown (0), the position only moves by seeking, and playback
// never ends. getSimpleExoPlayer hands out a real ExoPlayer for settings only: no media is given
// to it.
package com.eyepetizer.aplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.function.Consumer;

public class APlayer extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    /**
     * While true, the cover shows whenever the player is not playing; false keeps it hidden.
     */
    public boolean showCover = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView coverView;
    private PlaybackListener listener;
    private SimpleExoPlayer exoPlayer;
    private String url;
    private int state = STATE_IDLE;
    private long position;
    private float volume = 1f;

    /**
     * type is the kind of player asked for; this stand-in has only one kind.
     */
    public APlayer(Context context, int type) {
        super(context);
        coverView = createCover(context);
    }

    public APlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = createCover(context);
    }

    private ImageView createCover(Context context) {
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cover.setVisibility(GONE);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return cover;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setPlayerListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Takes new media; whatever was playing stops.
     */
    public void setUrl(String url) {
        this.url = url;
        state = STATE_IDLE;
        position = 0;
        updateCover();
    }

    public void setDataSource(String url) {
        setUrl(url);
    }

    /**
     * The image shown in place of the video.
     */
    public void setCover(String coverUrl) {
        Glide.with(this).load(coverUrl).into(coverView);
        updateCover();
    }

    /**
     * With clipping the picture is cropped to fill the view, otherwise it is fitted whole.
     */
    public void setClipEnabled(boolean enabled) {
        coverView.setScaleType(enabled ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Plays from the current position. Without media the listener hears an error.
     */
    public void start() {
        if (url == null) {
            report(PlaybackListener::onError);
            return;
        }
        if (state == STATE_PLAYING) {
            return;
        }
        if (state == STATE_IDLE) {
            report(l -> l.onReady(true));
        }
        state = STATE_PLAYING;
        updateCover();
        final long startPosition = position;
        report(PlaybackListener::onPlaying);
        report(l -> l.onProgress(startPosition));
    }

    /**
     * Plays from the position in milliseconds.
     */
    public void startAt(int positionMs) {
        position = Math.max(0, positionMs);
        if (state == STATE_PLAYING) {
            final long startPosition = position;
            report(l -> l.onProgress(startPosition));
        }
        start();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            updateCover();
            report(PlaybackListener::onPause);
        }
    }

    /**
     * Carries on after pause; a player that was never started stays as it is.
     */
    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            updateCover();
            report(PlaybackListener::onPlaying);
        }
    }

    /**
     * Goes back to the start and keeps the media; start plays it again.
     */
    public void stop() {
        state = STATE_IDLE;
        position = 0;
        updateCover();
    }

    public void release() {
        stop();
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        if (url != null) {
            final long seekPosition = position;
            report(l -> l.onProgress(seekPosition));
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isReady() {
        return state != STATE_IDLE;
    }

    public void setVolume(float volume) {
        if (this.volume != volume) {
            this.volume = volume;
            report(PlaybackListener::onVolume);
        }
    }

    public Position getPosition() {
        return new Position(position);
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(getContext()).build();
        }
        return exoPlayer;
    }

    private void updateCover() {
        coverView.setVisibility(showCover && state != STATE_PLAYING ? VISIBLE : GONE);
    }

    /**
     * Tells whichever listener is set when the event runs, as callers may set it after start.
     */
    private void report(Consumer<PlaybackListener> event) {
        mainHandler.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    /**
     * Where playback is, in milliseconds. Nothing is decoded, so the media's length (duration,
     * also given as total) is not known and is 0.
     */
    public static class Position {
        public final long current;
        public final long duration;
        public final long total;

        Position(long current) {
            this.current = current;
            this.duration = 0;
            this.total = 0;
        }
    }
}
