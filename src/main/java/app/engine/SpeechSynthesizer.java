/*
 * Text-to-speech front end built as a state machine in which each lifecycle call goes to the
 * current EngineDelegate: either the uninitialized state or the state holding a built engine.
 * Callers set a listener, mode and parameters first, then call getStatus. In the uninitialized
 * state, getStatus builds the engine from those settings and switches state. Before that, pause,
 * resume, stop and submit report an uninitialized error to the listener. Release tears down the
 * engine, clears shared caches and returns to the uninitialized state.
 */
package app.engine;

import android.content.Context;

import b.b.a.a.c.EngineComponents;
import b.b.a.a.c.SynthesisEngine;
import b.b.a.b.f.FilterConfig;
import b.b.a.b.f.TtsError;
import b.b.a.b.g.TtsListener;
import b.b.a.c.ResourceCache;
import b.b.a.d.a.BaseSynthesizer;
import b.b.a.d.a.Synthesizer;
import b.b.a.d.a.SynthesizerFactory;
import b.b.a.d.b.a.AudioPlayer;
import b.b.a.d.b.a.DefaultAudioPlayer;
import app.config.SdkConfig;

import com.baidu.tts.f.g;
import com.baidu.tts.f.m;
import com.baidu.tts.f.n;
import com.baidu.tts.m.h;
import com.baidu.tts.m.i;
import com.baidu.tts.m.j;

public class SpeechSynthesizer implements FilterConfig {
    private UninitializedState uninitializedState;
    private ReleasedState releasedState;

    /**
     * Volatile so a state switch made on one thread is seen by calls on other threads.
     */
    private volatile EngineDelegate state;

    private SynthesisEngine engine;
    private TtsListener listener;  // 合成用监听器
    private m mode;  // 当前合成模式
    // 合成用参数
    private j params;

    public SpeechSynthesizer() {
        super();
        this.params = new j();
        this.uninitializedState = new UninitializedState(this);
        this.releasedState = new ReleasedState(this);
        this.state = this.uninitializedState;
    }

    /**
     * @return -1
     */
    public int reportUninitialized() {
        // With no listener there is nowhere to report, so the error is raised as an
        // IllegalStateException instead.
        boolean valid = this.listener != null;
        if (!valid) {
            throw new IllegalStateException(n.TTS_UNINITIAL.c());
        }
        TtsError msg = com.baidu.tts.h.a.c_2.c().d(n.TTS_UNINITIAL);
        h result = h.b(msg);
        TtsListener listener = this.listener;
        if (listener != null) {
            listener.onResponse(result);
        }
        // Returned on every path that does not throw; the shown callers ignore it.
        return -1;
    }

    public boolean isReleased() {
        // True from a getStatus that returned null or a mix-mode error until the next release.
        return this.releasedState == this.state;
    }

    @Override  // b.b.a.b.f.FilterConfig
    public TtsError getStatus() {
        return this.state.getStatus();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void pause() {
        this.state.pause();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void resume() {
        this.state.resume();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void submit(i param) {
        this.state.submit(param);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void stop() {
        this.state.stop();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void release() {
        this.state.release();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public int setParam(g key, String value) {
        // For both delegates created in the constructor, state.synthesizer is this object, so
        // these calls act on this instance in any state.
        return this.state.synthesizer.getIntParam(key, value);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void registerListener(TtsListener listener) {
        this.state.synthesizer.setListener(listener);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void changeMode(m mode) {
        this.state.synthesizer.setMode(mode);
    }

    void dispatchParam(i param) {
        this.engine.submit(param);
    }

    int getIntParam(g type, String name) {
        int value = 0;
        if (this.params != null) {
            value = this.params.a(type, name);
        }
        return value;
    }

    public UninitializedState getUninitializedState() {
        return this.uninitializedState;
    }

    void setListener(TtsListener listener) {
        // Null and the already registered listener are ignored. A new listener is passed to any
        // existing engine, and buildEngine passes it to engines made later.
        boolean changed = listener == null || listener == this.listener ? false : true;
        if (changed) {
            this.listener = listener;
            if (this.engine != null) {
                this.engine.setListener(listener);
            }
        }
    }

    void setMode(m mode) {
        this.mode = mode;
    }

    void setState(EngineDelegate state) {
        this.state = state;
    }

    public ReleasedState getReleasedState() {
        return this.releasedState;
    }

    public m getCurrentMode() {
        return this.state.synthesizer.getMode();
    }

    public TtsListener getCurrentListener() {
        return this.state.synthesizer.getListener();
    }

    public j getCurrentParams() {
        return this.state.synthesizer.getParams();
    }

    TtsError buildEngine() {
        com.baidu.tts.n.a_2 param;
        // Mode defaults to ONLINE and params to a new object, so a build works with no prior
        // configuration.
        if (this.mode == null) {
            this.mode = m.ONLINE;
        }
        if (this.params == null) {
            this.params = new j();
        }

        SdkConfig sdkConfig = SdkConfig.getInstance();
        Synthesizer synthesizer = null;
        if (sdkConfig == null) {
            throw null;
        }

        // Each mode picks a synthesizer type from the factory and a matching parameter set from
        // params; e.g. MIX uses params.a().
        switch (this.mode) {
            case ONLINE:
                synthesizer = SynthesizerFactory.getInstance().create(com.baidu.tts.f.f.ONLINE);
                param = this.params.c();
                break;
            case OFFLINE:
                synthesizer = SynthesizerFactory.getInstance().create(com.baidu.tts.f.f.OFFLINE);
                param = this.params.d();
                break;
            case MIX:
                synthesizer = SynthesizerFactory.getInstance().create(com.baidu.tts.f.f.MIX);
                param = this.params.a();
                break;
            default:
                param = null;
        }
        // If the mode has no case or the factory returns null, no engine is built and an
        // uninitialized error is returned instead.
        if (synthesizer != null && param != null) {
            ((BaseSynthesizer) synthesizer).setParams(param);
            AudioPlayer player = new DefaultAudioPlayer();
            player.setParams(this.params.b());
            SynthesisEngine synthesizerEngine = new SynthesisEngine();
            this.engine = synthesizerEngine;
            EngineComponents synthesizerRequest = new EngineComponents(synthesizer, player);
            this.engine.setComponents(synthesizerRequest);
            if (this.listener != null) {
                this.engine.setListener(this.listener);
            }
            // Returned as is; UninitializedState switches state when this is null.
            return this.engine.initialize();
        }
        return com.baidu.tts.h.a.c_2.c().d(n.TTS_UNINITIAL);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void setContext(Context context) {
        if (this.state.synthesizer == null) {
            throw null;
        }
        SdkConfig.getInstance().setContext(context);
    }

    void pauseEngine() {
        this.engine.pause();
    }

    void resumeEngine() {
        this.engine.resume();
    }

    void stopEngine() {
        this.engine.stop();
    }

    void releaseEngine() {
        this.engine.release();
        // Also empties the shared ResourceCache and SdkConfig's context and device-info cache,
        // which are singletons shared beyond this instance.
        ResourceCache.getInstance().clear();
        SdkConfig.getInstance().release();
        // Parameters set earlier are discarded, so they must be set again before the next build;
        // mode and listener are kept.
        this.params = new j();
    }

    TtsListener getListener() {
        return this.listener;
    }

    m getMode() {
        return this.mode;
    }

    j getParams() {
        return this.params;
    }
}
