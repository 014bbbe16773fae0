package helper.view.layout.util;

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
}
