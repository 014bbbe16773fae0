package com.brarofen.eyepetizer.util;

/**
 * The start-page linkage ad the card list looks for.
 */
public class LinkageAdUtils {

    /**
     * Id of the linkage ad whose video the feed must play, as VideoLinkageController keeps it.
     */
    public static int getLinkageAdId() {
        return VideoLinkageController.getVideoHeight();
    }
}
