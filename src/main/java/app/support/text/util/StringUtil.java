package app.support.text.util;

import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A new event with the given element type, e.g. "image".
     */
    public static EventBuilder createEventBuilder(String elementType) {
        return new EventBuilder().setElementType(elementType);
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
     * Shows the string resource as a toast.
     */
    public static void showResourceToast(int resId) {
        CommonUtils.showToastResource(resId);
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
