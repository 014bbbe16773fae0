// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config, eyepetizerar), under the SDK's own obfuscated names that they use.
package com.baidu.tts.m;

import b.b.a.b.f.TtsError;

/**
 * What a synthesis listener is told: here, the error a request ended with.
 */
public class h {
    private final TtsError error;

    private h(TtsError error) {
        this.error = error;
    }

    /**
     * The response reporting the error.
     */
    public static h b(TtsError error) {
        return new h(error);
    }

    public TtsError getError() {
        return error;
    }
}
