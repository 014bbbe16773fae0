/*
 * State in which a built engine exists. Pause, resume, stop and submit pass straight to the
 * synthesizer's engine, and release tears that engine down and returns the synthesizer to its
 * uninitialized state.
 */
package app.engine;

import b.b.a.b.f.TtsError;

import com.baidu.tts.m.i;

public class ReleasedState extends EngineDelegate {
    public ReleasedState(SpeechSynthesizer synthesizer) {
        super(synthesizer);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public TtsError getStatus() {
        return null;
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void pause() {
        this.synthesizer.pauseEngine();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void resume() {
        this.synthesizer.resumeEngine();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void stop() {
        this.synthesizer.stopEngine();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void release() {
        this.synthesizer.releaseEngine();
        // After this switch, the next getStatus call rebuilds the engine from the freshly reset
        // parameters.
        UninitializedState uninitialized = this.synthesizer.getUninitializedState();
        this.synthesizer.setState(uninitialized);
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void submit(i param) {
        this.synthesizer.dispatchParam(param);
    }
}
