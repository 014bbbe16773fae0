package com.brarofen.eyepetizer.util;

/**
 * Opens links from places that have no context of their own.
 */
public class LinkUtil {

    public static boolean openLinkFromApp(String url) {
        return DeepLinkHandler.openLinkFromApp(url);
    }
}
