// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

/**
 * The player's debug log: messages are written only while Pragma.ENABLE_VERBOSE is on.
 */
public class DebugLog {
    private DebugLog() {
    }

    public static void c(String tag, String msg) {
        if (Pragma.ENABLE_VERBOSE) {
            Log.d(tag, msg);
        }
    }
}
