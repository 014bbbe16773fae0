// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
// No media is ever given to these players (the app sets no data source), so there is no
// position and no duration: both are 0.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

/**
 * What every player here shares.
 */
public abstract class a_2 implements c_2 {
    private Surface surface;

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }
}
