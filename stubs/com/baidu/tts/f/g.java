// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config), under the SDK's own obfuscated names that they use.
package com.baidu.tts.f;

import java.util.Locale;

/**
 * The names of synthesis parameters; a() is the key a parameter is stored under.
 */
public enum g {
    CTP,
    VERSION;

    public String a() {
        return name().toLowerCase(Locale.ROOT);
    }
}
