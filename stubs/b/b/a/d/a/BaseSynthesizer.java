// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.d.a.BaseSynthesizer), which no
// registry here serves: written from the app's caller in app/engine.
// No synthesis engine is part of this build: a synthesizer gets ready, but every request it is
// given ends in the SYNTHESIZER_UNAVAILABLE error.
package b.b.a.d.a;

import b.b.a.b.f.TtsError;

import com.baidu.tts.f.f;
import com.baidu.tts.f.n;
import com.baidu.tts.h.a.c_2;
import com.baidu.tts.m.i;
import com.baidu.tts.n.a_2;

public class BaseSynthesizer implements Synthesizer {
    private final f kind;
    private a_2 params;

    BaseSynthesizer(f kind) {
        this.kind = kind;
    }

    /**
     * The parameters of this synthesizer's mode; set before initialize.
     */
    public void setParams(a_2 params) {
        this.params = params;
    }

    /**
     * Ready once its parameters are set; without them it reports TTS_UNINITIAL.
     */
    @Override
    public TtsError initialize() {
        return params == null ? c_2.c().d(n.TTS_UNINITIAL) : null;
    }

    @Override
    public TtsError synthesize(i request) {
        if (params == null) {
            return c_2.c().d(n.TTS_UNINITIAL);
        }
        return c_2.c().d(n.SYNTHESIZER_UNAVAILABLE);
    }

    @Override
    public void release() {
        params = null;
    }

    @Override
    public String toString() {
        return "BaseSynthesizer(" + kind + ")";
    }
}
