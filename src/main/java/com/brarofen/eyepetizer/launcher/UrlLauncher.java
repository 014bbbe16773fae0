package com.brarofen.eyepetizer.launcher;

import android.content.Context;

import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Opens a url from a page: app links open their screen, web links the browser.
 */
public class UrlLauncher {

    public static boolean launch(String url, Context context) {
        return DeepLinkHandler.openLink(context, url);
    }
}
