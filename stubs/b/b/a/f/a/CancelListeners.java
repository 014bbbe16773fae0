// Stand-in for the Baidu TTS SDK's logger (obfuscated in the SDK as b.b.a.f.a.CancelListeners),
// which no registry here serves: written from the app's callers in app/config and app/thread.
package b.b.a.f.a;

import android.util.Log;

public class CancelListeners {
    private CancelListeners() {
    }

    /**
     * Writes a debug line under the tag.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
