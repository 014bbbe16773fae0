package shared.support.text.util;

import android.util.Log;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The parts' text joined without separator; null parts give "null".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Error log of a failed request: "<api>: <message>" under {@code tag}.
     */
    public static void reportError(String api, String message, String tag) {
        Log.e(tag, api + ": " + message);
    }
}
