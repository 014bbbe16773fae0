package lib.common.util.collection;

import java.util.List;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The element at {@code index}, counting from the end when it is negative: -1 is the last.
     * Null for a null list or an index outside it.
     */
    public static <T> T elementAt(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        int position = index < 0 ? list.size() + index : index;
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
