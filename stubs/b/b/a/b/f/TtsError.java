// Stand-in for the Baidu TTS SDK's error type (obfuscated in the SDK as b.b.a.b.f.TtsError), which
// no registry here serves: written from the app's callers in app/engine and app/config.
package b.b.a.b.f;

import com.baidu.tts.f.n;

/**
 * An engine error: the error kind it was made from.
 */
public class TtsError {
    private final n errorType;

    public TtsError(n errorType) {
        this.errorType = errorType;
    }

    public n getErrorType() {
        return errorType;
    }
}
