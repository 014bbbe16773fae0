package outline.code.helper.util;

import java.util.List;

/**
 * Outlined list access used by the data lists.
 */
public class OutlineHelper {

    private OutlineHelper() {
    }

    /**
     * The element {@code fromEnd} places from the end: 1 is the last. Null for a null list or a
     * position outside it.
     */
    public static <T> T getFromEnd(List<T> list, int fromEnd) {
        if (list == null) {
            return null;
        }
        int position = list.size() - fromEnd;
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
