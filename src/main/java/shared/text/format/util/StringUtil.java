package shared.text.format.util;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The parts' text joined without separator; null parts give "null".
     */
    public static String concatWithObject(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The parts' text joined without separator; null parts give "null".
     */
    public static String concatWithInt(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * Shows the string resource as a toast.
     */
    public static void showToast(int resId) {
        CommonUtils.showToastResource(resId);
    }
}
