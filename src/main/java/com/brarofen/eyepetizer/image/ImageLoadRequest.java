/*
 * Holds the arguments of one loadImageInternal call, so a load can be stored on a view as pending
 * data until that view is laid out.
 */
package com.brarofen.eyepetizer.image;

public class ImageLoadRequest {
    public String url;
    public int placeholderResId;
    /**
     * Filled from loadImageInternal's compressImage argument.
     */
    public boolean useCache;
    /**
     * Filled from loadImageInternal's errorShowDefault argument.
     */
    public boolean showPlaceholderOnFail;
    public boolean animate;
    public LoadCallback callback;

    public ImageLoadRequest(String url, int placeholderResId, boolean useCache, boolean showPlaceholderOnFail, boolean animate, LoadCallback callback) {
        this.url = url;
        this.placeholderResId = placeholderResId;
        this.useCache = useCache;
        this.showPlaceholderOnFail = showPlaceholderOnFail;
        this.animate = animate;
        this.callback = callback;
    }
}
