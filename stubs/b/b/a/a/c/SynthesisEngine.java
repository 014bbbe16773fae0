// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.a.c.SynthesisEngine), which no
// registry here serves: written from the app's caller in app/engine.
package b.b.a.a.c;

import b.b.a.b.f.TtsError;
import b.b.a.b.g.TtsListener;
import b.b.a.f.a.CancelListeners;

import com.baidu.tts.f.n;
import com.baidu.tts.h.a.c_2;
import com.baidu.tts.m.h;
import com.baidu.tts.m.i;

/**
 * Speaks requests through its synthesizer and player, and tells the listener how each request
 * ended when it ends in an error.
 */
public class SynthesisEngine {
    private EngineComponents components;
    private TtsListener listener;

    public void setComponents(EngineComponents components) {
        this.components = components;
    }

    public void setListener(TtsListener listener) {
        this.listener = listener;
    }

    /**
     * Readies the synthesizer: null when it is ready, else the error (TTS_UNINITIAL without
     * components).
     */
    public TtsError initialize() {
        if (components == null) {
            return c_2.c().d(n.TTS_UNINITIAL);
        }
        return components.getSynthesizer().initialize();
    }

    public void submit(i request) {
        TtsError error = components == null ? c_2.c().d(n.TTS_UNINITIAL)
                : components.getSynthesizer().synthesize(request);
        if (error != null) {
            CancelListeners.log("SynthesisEngine", "not spoken: " + request.getText());
            if (listener != null) {
                listener.onResponse(h.b(error));
            }
        }
    }

    public void pause() {
        if (components != null) {
            components.getPlayer().pause();
        }
    }

    public void resume() {
        if (components != null) {
            components.getPlayer().resume();
        }
    }

    public void stop() {
        if (components != null) {
            components.getPlayer().stop();
        }
    }

    /**
     * Releases the synthesizer and the player; the engine can't speak again.
     */
    public void release() {
        if (components != null) {
            components.getSynthesizer().release();
            components.getPlayer().release();
            components = null;
        }
        listener = null;
    }
}
