package common.text.helper.util;

import java.util.ArrayList;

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
     * A modifiable list of the items in order.
     */
    public static ArrayList<String> listOf(String... items) {
        ArrayList<String> list = new ArrayList<>(items.length);
        for (String item : items) {
            list.add(item);
        }
        return list;
    }
}
