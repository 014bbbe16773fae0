// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config), under the SDK's own obfuscated names that they use.
package com.baidu.tts.m;

import com.baidu.tts.f.g;
import com.baidu.tts.n.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters set on a speech synthesizer. Each part of synthesis gets them all: a() for the
 * mixed mode, b() for the audio player, c() online and d() offline.
 */
public class j {
    private final Map<String, String> params = new HashMap<>();

    /**
     * Sets the parameter; returns 0.
     */
    public int a(g key, String value) {
        params.put(key.a(), value);
        return 0;
    }

    public a_2 a() {
        return new a_2(params);
    }

    public a_2 b() {
        return new a_2(params);
    }

    public a_2 c() {
        return new a_2(params);
    }

    public a_2 d() {
        return new a_2(params);
    }
}
