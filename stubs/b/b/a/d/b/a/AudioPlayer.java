// Stand-in for the Baidu TTS SDK (obfuscated in the SDK as b.b.a.d.b.a.AudioPlayer), which no
// registry here serves: written from the app's caller in app/engine.
package b.b.a.d.b.a;

import com.baidu.tts.n.a_2;

/**
 * Plays the synthesized audio.
 */
public interface AudioPlayer {
    void setParams(a_2 params);

    void pause();

    void resume();

    void stop();

    void release();
}
