package common.util.text.format;

import android.content.SharedPreferences;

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

    /**
     * The parts' text joined without separator; null parts give "null".
     */
    public static String joinWithParam(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder holding the three parts in order.
     */
    public static StringBuilder buildParams(String first, String second, String third) {
        return new StringBuilder(String.valueOf(first)).append(second).append(third);
    }

    /**
     * The parts' text joined without separator; null parts give "null".
     */
    public static String appendQueryString(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder holding {@code first} and then {@code second}.
     */
    public static StringBuilder buildKeyValue(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    /**
     * Stores the value under the key; the file is written in the background.
     */
    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * {@code base} moved by the fraction of the way from {@code from} to {@code to}:
     * base + (to - from) * fraction.
     */
    public static float interpolate(float to, float from, float fraction, float base) {
        return base + (to - from) * fraction;
    }
}
