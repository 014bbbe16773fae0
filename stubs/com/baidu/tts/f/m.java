// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config), under the SDK's own obfuscated names that they use.
package com.baidu.tts.f;

/**
 * The synthesis mode a speech synthesizer works in.
 */
public enum m {
    ONLINE,
    OFFLINE,
    MIX
}
