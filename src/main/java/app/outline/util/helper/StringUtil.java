package app.outline.util.helper;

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
    public static EventBuilder createEventBuilder(String elementType) {
        return new EventBuilder().setElementType(elementType);
    }
}
