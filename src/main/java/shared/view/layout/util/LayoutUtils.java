package shared.view.layout.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * Inflates {@code layoutId} with {@code root}'s layout params, attaching it to root only when
     * asked.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
