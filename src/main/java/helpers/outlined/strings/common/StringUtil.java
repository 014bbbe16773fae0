package helpers.outlined.strings.common;

import android.util.Log;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Debug log of {@code prefix} followed by {@code value} under {@code tag}.
     */
    public static void logJoined(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }
}
