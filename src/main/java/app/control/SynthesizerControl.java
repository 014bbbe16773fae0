/*
 * Lifecycle and playback contract: pause, resume, stop, status, release.
 */
package app.control;

import b.b.a.b.f.TtsError;

public interface SynthesizerControl {
    void pause();
    void resume();
    void stop();
    TtsError getStatus();

    void release();
}
