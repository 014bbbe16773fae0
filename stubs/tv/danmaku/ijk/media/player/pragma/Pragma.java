// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers.
package tv.danmaku.ijk.media.player.pragma;

/**
 * Log switches.
 */
public class Pragma {
    /**
     * Whether debug messages are written; on until the app turns it off.
     */
    public static boolean ENABLE_VERBOSE = true;

    private Pragma() {
    }
}
