// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config), under the SDK's own obfuscated names that they use.
package com.baidu.tts.n;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters one part of synthesis (online, offline, mixed, or the audio player) works with,
 * by key.
 */
public class a_2 extends HashMap<String, String> {
    public a_2(Map<String, String> params) {
        super(params);
    }
}
