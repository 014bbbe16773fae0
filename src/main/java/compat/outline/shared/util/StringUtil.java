package compat.outline.shared.util;

import com.brarofen.eyepetizer.log.EventBuilder;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A new event with the given element type, e.g. "image".
     */
    public static EventBuilder newEventBuilder(String elementType) {
        return new EventBuilder().setElementType(elementType);
    }

    /**
     * A builder holding the parts one after another.
     */
    public static StringBuilder newStringBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
