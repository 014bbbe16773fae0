package base.ui.app.util;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Shows the string resource as a toast.
     */
    public static void showToast(int resId) {
        CommonUtils.showToastResource(resId);
    }
}
