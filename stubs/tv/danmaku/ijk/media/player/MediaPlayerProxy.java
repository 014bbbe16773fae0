// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.io.IOException;

/**
 * A player that hands every call to the player it wraps; getInternalMediaPlayer() is that player.
 */
public class MediaPlayerProxy implements IMediaPlayer {
    private final IMediaPlayer backEnd;

    public MediaPlayerProxy(IMediaPlayer backEnd) {
        this.backEnd = backEnd;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return backEnd;
    }

    @Override
    public long getCurrentPosition() {
        return backEnd.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return backEnd.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        backEnd.setSurface(surface);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        backEnd.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        backEnd.prepareAsync();
    }

    @Override
    public void start() {
        backEnd.start();
    }

    @Override
    public void pause() {
        backEnd.pause();
    }

    @Override
    public void stop() {
        backEnd.stop();
    }

    @Override
    public void seekTo(long positionMs) {
        backEnd.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return backEnd.isPlaying();
    }

    @Override
    public void reset() {
        backEnd.reset();
    }

    @Override
    public void release() {
        backEnd.release();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        backEnd.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        backEnd.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return backEnd.isLooping();
    }

    @Override
    public int getVideoWidth() {
        return backEnd.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return backEnd.getVideoHeight();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        backEnd.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        backEnd.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        backEnd.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        backEnd.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        backEnd.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        backEnd.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }
}
