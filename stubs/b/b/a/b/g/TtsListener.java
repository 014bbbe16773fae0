// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.b.g.TtsListener), which no
// registry here serves: written from the app's callers in app/engine.
package b.b.a.b.g;

import com.baidu.tts.m.h;

/**
 * Hears how synthesis requests end.
 */
public interface TtsListener {
    void onResponse(h response);
}
