package common.text.log.util;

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
    public static void logValue(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }
}
