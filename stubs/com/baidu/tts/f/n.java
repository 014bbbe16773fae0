// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config, eyepetizerar), under the SDK's own obfuscated names that they use.
package com.baidu.tts.f;

/**
 * The errors synthesis reports: a() is the group an error belongs to, c() its message.
 */
public enum n {
    TTS_UNINITIAL(a_2.TTS_ERROR, "speech synthesis is not initialized"),
    /**
     * No synthesis engine is part of this build, so no request can be spoken.
     */
    SYNTHESIZER_UNAVAILABLE(a_2.TTS_ERROR, "speech synthesis is not available in this build");

    private final a_2 group;
    private final String message;

    n(a_2 group, String message) {
        this.group = group;
        this.message = message;
    }

    public a_2 a() {
        return group;
    }

    public String c() {
        return message;
    }

    /**
     * Error groups. A MIX_ERROR comes from the mixed online and offline mode, which can still
     * speak through its other half.
     */
    public enum a_2 {
        TTS_ERROR,
        MIX_ERROR
    }
}
