// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.d.a.SynthesizerFactory), which no
// registry here serves: written from the app's caller in app/engine.
package b.b.a.d.a;

import com.baidu.tts.f.f;

/**
 * Makes the synthesizer of a kind: online, offline or mixed.
 */
public class SynthesizerFactory {
    private static final SynthesizerFactory INSTANCE = new SynthesizerFactory();

    private SynthesizerFactory() {
    }

    public static SynthesizerFactory getInstance() {
        return INSTANCE;
    }

    public Synthesizer create(f kind) {
        return new BaseSynthesizer(kind);
    }
}
