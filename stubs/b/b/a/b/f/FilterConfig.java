// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.b.f.FilterConfig), which no
// registry here serves: written from the app's callers in app/engine.
package b.b.a.b.f;

import android.content.Context;

import app.control.SynthesizerControl;

import b.b.a.b.g.TtsListener;

import com.baidu.tts.f.g;
import com.baidu.tts.f.m;
import com.baidu.tts.m.i;

/**
 * A speech synthesizer as its users see it: the lifecycle controls, plus the text to speak, the
 * parameters, the listener, the synthesis mode and the context.
 */
public interface FilterConfig extends SynthesizerControl {
    /**
     * Queues the request to be spoken.
     */
    void submit(i param);

    int setParam(g key, String value);

    void registerListener(TtsListener listener);

    void changeMode(m mode);

    void setContext(Context context);
}
