// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.d.a.Synthesizer), which no
// registry here serves: written from the app's caller in app/engine.
package b.b.a.d.a;

import b.b.a.b.f.TtsError;

import com.baidu.tts.m.i;

/**
 * Turns text into speech audio, online, offline or mixed.
 */
public interface Synthesizer {
    /**
     * Returns null when the synthesizer is ready, else the error.
     */
    TtsError initialize();

    /**
     * Returns null when the request was spoken, else the error.
     */
    TtsError synthesize(i request);

    void release();
}
