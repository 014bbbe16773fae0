package common;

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
     * A builder holding {@code first} and then {@code second}.
     */
    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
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
     * The characters from {@code start} to {@code end} of {@code text} followed by the ellipsis,
     * built in {@code builder}: ("abcdef", 0, 3, new StringBuilder(), "...") gives "abc...". The
     * end is clamped to the text's length.
     */
    public static String truncate(String text, int start, int end, StringBuilder builder, String ellipsis) {
        return builder.append(text, start, Math.min(end, text.length())).append(ellipsis).toString();
    }
}
