package base.outline.support.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Inflates {@code layoutId} with {@code root}'s layout params, attaching it to root only when
     * asked.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Appends the number and the suffix to {@code builder} and returns its whole text:
     * (new StringBuilder(), 12, "") gives "12".
     */
    public static String joinCount(StringBuilder builder, long count, String suffix) {
        return builder.append(count).append(suffix).toString();
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder withPrefix(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
