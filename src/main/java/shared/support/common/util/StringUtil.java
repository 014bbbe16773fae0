package shared.support.common.util;

import java.io.File;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * Whether something exists at the path; false for null.
     */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
