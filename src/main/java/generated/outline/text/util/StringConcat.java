package generated.outline.text.util;

/**
 * Outlined builder start used by the debug page.
 */
public class StringConcat {

    private StringConcat() {
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
