/*
 * State before an engine exists. getStatus tries to build one and moves the synthesizer to its
 * built-engine state, while the other lifecycle calls only report that the synthesizer is not
 * initialized.
 */
package app.engine;

import b.b.a.b.f.TtsError;

import com.baidu.tts.f.n;
import com.baidu.tts.m.i;

public class UninitializedState extends EngineDelegate {
    public UninitializedState(SpeechSynthesizer synthesizer) {
        super(synthesizer);
    }

    // Builds the engine; switches to the released-state delegate when no error or a mix-mode error is returned
    @Override  // b.b.a.b.f.FilterConfig
    public TtsError getStatus() {
        TtsError result = this.synthesizer.buildEngine();
        if (result != null) {
            n error = result.getErrorType();
            if (error != null) {
                n.a_2 errorGroup = error.a();
                // Any other error group keeps this state, so the next getStatus retries the whole
                // build with the same settings.
                if (n.a_2.MIX_ERROR.equals(errorGroup)) {
                    ReleasedState released = this.synthesizer.getReleasedState();
                    this.synthesizer.setState(released);
                }
            }
        } else {
            ReleasedState released = this.synthesizer.getReleasedState();
            this.synthesizer.setState(released);
        }

        return result;
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void pause() {
        // reportUninitialized throws IllegalStateException when no listener is registered.
        this.synthesizer.reportUninitialized();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void resume() {
        this.synthesizer.reportUninitialized();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void stop() {
        this.synthesizer.reportUninitialized();
    }

    @Override  // b.b.a.b.f.FilterConfig
    public void submit(i param) {
        this.synthesizer.reportUninitialized();
    }

    /**
     * There is nothing to free before an engine exists, so release does nothing here.
     */
    @Override  // b.b.a.b.f.FilterConfig
    public void release() {
    }
}
