package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens the action url of a tab or card. An empty url does nothing.
 */
public class ActionUrlUtils {

    public static boolean open(Context context, String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            return false;
        }
        return DeepLinkHandler.openLink(context, actionUrl);
    }
}
