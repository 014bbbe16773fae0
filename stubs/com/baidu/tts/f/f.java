// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config), under the SDK's own obfuscated names that they use.
package com.baidu.tts.f;

/**
 * The kind of synthesizer to make: the online one, the offline one, or one mixing both.
 */
public enum f {
    ONLINE,
    OFFLINE,
    MIX
}
