// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player.m;

/**
 * Log switches.
 */
public class b_2 {
    /**
     * Whether debug messages are written; on until the app turns it off.
     */
    public static boolean a = true;

    private b_2() {
    }
}
