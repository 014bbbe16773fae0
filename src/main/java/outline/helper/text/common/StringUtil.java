package outline.helper.text.common;

import android.content.SharedPreferences;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A builder holding the parts one after another.
     */
    public static StringBuilder newBuilderFrom(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Appends the parts to {@code builder}.
     */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String finishBuilder(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Stores the value under the key; the file is written in the background.
     */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * Appends the value, the closing quote and the next label:
     * (b, "x", '\'', ", y='") appends "x', y='".
     */
    public static StringBuilder appendQuoted(StringBuilder builder, Object value, char quote, String next) {
        return builder.append(value).append(quote).append(next);
    }
}
