// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.d.b.a.DefaultAudioPlayer), which
// no registry here serves: written from the app's caller in app/engine.
// No synthesis engine is part of this build, so no audio ever reaches the player and its controls
// have nothing to act on.
package b.b.a.d.b.a;

import com.baidu.tts.n.a_2;

public class DefaultAudioPlayer implements AudioPlayer {
    private a_2 params;

    @Override
    public void setParams(a_2 params) {
        this.params = params;
    }

    @Override
    public void pause() {
        // nothing is playing
    }

    @Override
    public void resume() {
        // nothing was paused
    }

    @Override
    public void stop() {
        // nothing is playing
    }

    @Override
    public void release() {
        params = null;
    }
}
