package outline.common.text.util;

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
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * The characters from {@code start} to {@code end} of {@code text} followed by the ellipsis,
     * built in {@code builder}: ("abcdef", 0, 3, new StringBuilder(), "...") gives "abc...". The
     * end is clamped to the text's length.
     */
    public static String substringWithEllipsis(String text, int start, int end, StringBuilder builder, String ellipsis) {
        return builder.append(text, start, Math.min(end, text.length())).append(ellipsis).toString();
    }

    /**
     * A builder holding {@code first} and then {@code second}.
     */
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }
}
