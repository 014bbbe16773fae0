package shared.helper.common.util;

import android.util.Log;

import java.util.List;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The element at {@code index}, counting from the end when it is negative: -1 is the last.
     * Null for a null list or an index outside it.
     */
    public static <T> T getActivityAt(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        int position = index < 0 ? list.size() + index : index;
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * Debug log of {@code prefix} followed by {@code value} under {@code tag}.
     */
    public static void logConcat(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    /**
     * Appends {@code value} to {@code builder} and writes the text as a debug log under
     * {@code tag}.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
