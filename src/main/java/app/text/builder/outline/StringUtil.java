package app.text.builder.outline;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String appendPath(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The value's text, or {@code defaultValue} when the value is null.
     */
    public static String valueOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String appendQuery(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
