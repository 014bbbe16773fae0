/*
 * Checks a synthesizer's answers across its life: a submit before the engine exists sends one
 * uninitialized-error response to the registered listener, getStatus returns null but builds the
 * engine, and release undoes it. Each step reads isReleased and the collected responses, so the
 * calls must come in this order.
 */
package com.brarofen.eyepetizerar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.engine.SpeechSynthesizer;
import com.baidu.tts.f.n;
import com.baidu.tts.m.h;
import com.baidu.tts.m.i;

/**
 * AR speech: the AR page's synthesizer reports the uninitialized error for playback before
 * its engine is built, is ready after getStatus builds it, and is uninitialized again once
 * released.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerStatesTest {

    @Test
    public void playbackBeforeInitReportsUninitializedThenReadyThenReleased() {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.setContext(RuntimeEnvironment.getApplication());
        List<h> responses = new ArrayList<>();
        // Each response the synthesizer sends is appended here, so the last one is at the end of
        // the list.
        synthesizer.registerListener(responses::add);

        synthesizer.submit(new i("你好"));
        assertEquals(1, responses.size());
        assertEquals(n.TTS_UNINITIAL, responses.get(0).getError().getErrorType());
        assertFalse(synthesizer.isReleased());

        // getStatus gives null here, yet isReleased reports true afterwards.
        assertNull(synthesizer.getStatus());
        assertTrue("ready after the engine is built", synthesizer.isReleased());

        synthesizer.release();
        assertFalse(synthesizer.isReleased());
        // With the engine released, pause answers like the first submit, read from the newest
        // response.
        synthesizer.pause();
        assertEquals(n.TTS_UNINITIAL, responses.get(responses.size() - 1).getError().getErrorType());
    }
}
