package shared.support.text.outline;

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
     * A builder holding {@code first} and then {@code second}.
     */
    public static StringBuilder joinInBuilder(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
