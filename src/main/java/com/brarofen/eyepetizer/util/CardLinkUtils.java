package com.brarofen.eyepetizer.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Links of cards and tags.
 */
public class CardLinkUtils {

    /**
     * Opens the card's link like any other in-app link.
     */
    public static boolean openLink(Context context, String link) {
        return DeepLinkHandler.openLink(context, link);
    }

    /**
     * The query of link as key/value pairs, e.g. "eyepetizer://follow?api_request=x" gives
     * {api_request=x}. A link without a query gives an empty map.
     */
    public static HashMap<String, String> parseQueryParams(String link) {
        return new HashMap<>(DeepLinkHandler.parseQueryParams(link));
    }
}
