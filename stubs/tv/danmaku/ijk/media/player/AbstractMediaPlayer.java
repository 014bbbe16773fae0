// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers.
// It decodes nothing. prepareAsync opens the media (a URL or a file) on a worker thread and reads
// its head: an MP4 movie header ('mvhd') there gives the length; without one the length is
// unknown (0) and the media plays until stopped. Media that cannot be opened is reported through
// onError. Playing only moves a clock: the position runs on from the last start or seek at the
// set speed, and when a known length is reached the media completes (or starts over while
// looping). Every listener is called on the main thread.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What every player here shares.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    /** How much of the media's head is searched for its movie header. */
    private static final int HEAD_LIMIT = 256 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onReachedEnd;

    private Surface surface;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean renderingStarted;
    private long durationMs;
    /** Position at the last start, pause or seek, and the clock time it was taken at. */
    private long positionMs;
    private long clockMs;
    private float speed = 1f;
    /** Bumped by reset and release, so a prepare still running for older media is dropped. */
    private int generation;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        long position = positionMs + (long) ((SystemClock.uptimeMillis() - clockMs) * speed);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return prepared ? durationMs : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no media path");
        }
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        if (path == null) {
            throw new IllegalStateException("prepareAsync before setDataSource");
        }
        final String media = path;
        final int token = generation;
        Thread worker = new Thread(() -> {
            long length;
            try {
                length = readLength(media);
            } catch (IOException e) {
                mainHandler.post(() -> {
                    if (token == generation && onErrorListener != null) {
                        onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                });
                return;
            }
            mainHandler.post(() -> {
                if (token != generation) {
                    return;
                }
                durationMs = length;
                prepared = true;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(this, 0);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            });
        }, "media-prepare");
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        playing = true;
        clockMs = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            mainHandler.post(() -> {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        positionMs = 0;
    }

    @Override
    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs > 0) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        clockMs = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        mainHandler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void reset() {
        generation++;
        mainHandler.removeCallbacksAndMessages(null);
        path = null;
        prepared = false;
        playing = false;
        renderingStarted = false;
        durationMs = 0;
        positionMs = 0;
    }

    @Override
    public void release() {
        reset();
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
    }

    /**
     * Nothing is heard, so the volume is only accepted.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    /**
     * No picture is decoded, so the video's size is not known.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * The clock runs at this rate; a speed of 2 halves the time left.
     */
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (playing) {
            positionMs = getCurrentPosition();
            clockMs = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (durationMs > 0) {
            long left = (long) ((durationMs - getCurrentPosition()) / speed);
            mainHandler.postDelayed(completion, Math.max(0, left));
        }
    }

    private void onReachedEnd() {
        if (!playing) {
            return;
        }
        if (looping) {
            positionMs = 0;
            clockMs = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        positionMs = durationMs;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /**
     * Opens the media and looks for the movie header among the top-level boxes of its head.
     * Returns the length in milliseconds, or 0 when the head does not tell it.
     */
    private static long readLength(String media) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (media.startsWith("http://") || media.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(media).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Range", "bytes=0-" + (HEAD_LIMIT - 1));
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + media);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(media.startsWith("file://") ? media.substring(7) : media);
        }
        try (DataInputStream data = new DataInputStream(in)) {
            return findMovieLength(data);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Walks boxes (32-bit size, 4-character type) inside the head, entering 'moov', until 'mvhd'.
     */
    private static long findMovieLength(DataInputStream data) throws IOException {
        long read = 0;
        try {
            while (read < HEAD_LIMIT) {
                long size = data.readInt() & 0xffffffffL;
                int type = data.readInt();
                read += 8;
                if (type == 0x6d6f6f76) { // 'moov': its children follow
                    continue;
                }
                if (type == 0x6d766864) { // 'mvhd'
                    int version = data.readUnsignedByte();
                    data.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = data.readInt() & 0xffffffffL;
                    long duration = version == 1 ? data.readLong() : data.readInt() & 0xffffffffL;
                    return timescale > 0 ? duration * 1000 / timescale : 0;
                }
                if (size < 8) {
                    return 0;
                }
                long skip = size - 8;
                while (skip > 0) {
                    int skipped = data.skipBytes((int) Math.min(skip, Integer.MAX_VALUE));
                    if (skipped <= 0) {
                        return 0;
                    }
                    skip -= skipped;
                }
                read += size - 8;
            }
        } catch (EOFException e) {
            return 0;
        }
        return 0;
    }
}
