package common.outline.helper.util;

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
     * Inflates {@code layoutId} with {@code root}'s layout params, attaching it to root only when
     * asked.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Shows the string resource as a toast.
     */
    public static void showToast(int resId) {
        CommonUtils.showToastResource(resId);
    }
}
