// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry here serves: written from the
// app's callers (app/engine, app/config, eyepetizerar), under the SDK's own obfuscated names that they use.
package com.baidu.tts.m;

/**
 * A request to speak: the text.
 */
public class i {
    private final String text;

    public i(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
