package base.text.util.helper;

import java.io.File;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Whether something exists at the path; false for null.
     */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
