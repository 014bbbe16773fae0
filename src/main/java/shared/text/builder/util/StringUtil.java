package shared.text.builder.util;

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
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder holding {@code first} and then {@code second}.
     */
    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }
}
