/*
 * Abstract base for the synthesizer's state objects. The configuration calls that every state
 * handles the same way (parameter lookup, listener, mode and context) are forwarded to the owning
 * SpeechSynthesizer or to the SdkConfig singleton, while subclasses define the lifecycle calls.
 */
package app.engine;

import android.content.Context;

import b.b.a.b.f.FilterConfig;
import b.b.a.b.g.TtsListener;

import app.config.SdkConfig;

import com.baidu.tts.f.g;
import com.baidu.tts.f.m;

public abstract class EngineDelegate implements FilterConfig {
    protected SpeechSynthesizer synthesizer;

    public EngineDelegate(SpeechSynthesizer synthesizer) {
        super();
        this.synthesizer = synthesizer;
    }

    @Override  // b.b.a.b.f.FilterConfig
    public int setParam(g key, String value) {
        // getIntParam returns 0 when the synthesizer has no parameter object.
        return this.synthesizer.getIntParam(key, value);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void registerListener(TtsListener listener) {
        this.synthesizer.setListener(listener);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void changeMode(m mode) {
        this.synthesizer.setMode(mode);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void setContext(Context context) {
        if (this.synthesizer == null) {
            throw null;
        }
        SdkConfig.getInstance().setContext(context);
    }
}
