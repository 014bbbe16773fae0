// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config), under the SDK's own obfuscated names that they use.
package com.baidu.tts.h.a;

import b.b.a.b.f.TtsError;

import com.baidu.tts.f.n;

/**
 * Makes the error objects synthesis reports.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 c() {
        return INSTANCE;
    }

    public TtsError d(n type) {
        return new TtsError(type);
    }
}
