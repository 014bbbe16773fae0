package app.shared.text.util;

import android.util.Log;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Debug log of {@code prefix} followed by {@code value} under {@code tag}.
     */
    public static void logWithTag(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String buildString(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
