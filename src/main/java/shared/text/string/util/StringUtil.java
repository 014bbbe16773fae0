package shared.text.string.util;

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
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
