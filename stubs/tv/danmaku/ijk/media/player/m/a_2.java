// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player.m;

import android.util.Log;

import tv.danmaku.ijk.media.player.pragma.Pragma;

/**
 * The player's debug log: messages are written only while Pragma.ENABLE_VERBOSE is on.
 */
public class a_2 {
    private a_2() {
    }

    public static void c(String tag, String msg) {
        if (Pragma.ENABLE_VERBOSE) {
            Log.d(tag, msg);
        }
    }
}
