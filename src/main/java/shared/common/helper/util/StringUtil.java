package shared.common.helper.util;

import java.util.HashMap;
import java.util.List;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A map of key/value pairs given alternately: ("a", 1, "b", 2) gives {a=1, b=2}. A key
     * without a value maps to null.
     */
    public static HashMap<String, Object> hashMapOf(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), i + 1 < keysAndValues.length ? keysAndValues[i + 1] : null);
        }
        return map;
    }

    /**
     * The element at {@code index}, counting from the end when it is negative: -1 is the last.
     * Null for a null list or an index outside it.
     */
    public static <T> T itemAt(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        int position = index < 0 ? list.size() + index : index;
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
