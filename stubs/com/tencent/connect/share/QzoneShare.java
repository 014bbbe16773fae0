// Stand-in for the QQ Connect SDK (com.tencent.connect.share), which no registry here serves:
// written from the app's callers. Only the keys of a QZone share request.
package com.tencent.connect.share;

/**
 * Keys and values of the Bundle handed to Tencent.shareToQzone.
 */
public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    /**
     * A link with title, summary and pictures.
     */
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    /**
     * An ArrayList of picture URLs.
     */
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    private QzoneShare() {
    }
}
