package b.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Outlined list access and inflation used by the card holders.
 */
public class CardHolderUtils {

    private CardHolderUtils() {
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

    /**
     * Inflates {@code layoutId} with {@code root}'s layout params, attaching it to root only when
     * asked.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
