package app.common.text.util;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * Appends the number and the suffix to {@code builder} and returns its whole text:
     * (new StringBuilder(), 12, "") gives "12".
     */
    public static String appendCount(StringBuilder builder, long count, String suffix) {
        return builder.append(count).append(suffix).toString();
    }
}
