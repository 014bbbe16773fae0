// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

/**
 * A media player. Times are in milliseconds.
 */
public interface IMediaPlayer {
    long getCurrentPosition();

    long getDuration();

    /**
     * The surface video is drawn on.
     */
    void setSurface(Surface surface);
}
