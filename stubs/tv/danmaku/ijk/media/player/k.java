// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

/**
 * A player that hands every call to the player it wraps; b() is that player.
 */
public class k implements c_2 {
    private final c_2 backEnd;

    public k(c_2 backEnd) {
        this.backEnd = backEnd;
    }

    public c_2 b() {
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
}
