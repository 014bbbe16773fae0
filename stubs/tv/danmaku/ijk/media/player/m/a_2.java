// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player.m;

import android.util.Log;

/**
 * The player's debug log: messages are written only while b_2.a is on.
 */
public class a_2 {
    private a_2() {
    }

    public static void c(String tag, String msg) {
        if (b_2.a) {
            Log.d(tag, msg);
        }
    }
}
