package shared.text.util.helper;

import java.util.HashMap;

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
    public static HashMap<String, Object> newHashMap(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), i + 1 < keysAndValues.length ? keysAndValues[i + 1] : null);
        }
        return map;
    }
}
