// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.a.c.EngineComponents), which no
// registry here serves: written from the app's caller in app/engine.
package b.b.a.a.c;

import b.b.a.d.a.Synthesizer;
import b.b.a.d.b.a.AudioPlayer;

/**
 * The two parts a synthesis engine drives: the synthesizer and the player of its audio.
 */
public class EngineComponents {
    private final Synthesizer synthesizer;
    private final AudioPlayer player;

    public EngineComponents(Synthesizer synthesizer, AudioPlayer player) {
        this.synthesizer = synthesizer;
        this.player = player;
    }

    public Synthesizer getSynthesizer() {
        return synthesizer;
    }

    public AudioPlayer getPlayer() {
        return player;
    }
}
