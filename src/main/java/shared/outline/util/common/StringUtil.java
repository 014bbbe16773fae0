package shared.outline.util.common;

import android.util.Log;

import com.brarofen.eyepetizer.log.EventBuilder;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Debug log of {@code prefix} followed by {@code value} under {@code tag}.
     */
    public static void log(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    /**
     * A new event with the given element type, e.g. "image".
     */
    public static EventBuilder newEventBuilder(String elementType) {
        return new EventBuilder().setElementType(elementType);
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
