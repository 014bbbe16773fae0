package base.app.common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.util.CommonUtils;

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
     * Shows the string resource as a toast.
     */
    public static void showToast(int resId) {
        CommonUtils.showToastResource(resId);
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
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder text(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * Inflates {@code layoutId} with {@code root}'s layout params, attaching it to root only when
     * asked.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
