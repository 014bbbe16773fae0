package generated.outline.support.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * The parts' text joined without separator; null parts give "null".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Whether something exists at the path; false for null.
     */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Inflates {@code layoutId} with {@code root}'s layout params, attaching it to root only when
     * asked.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
