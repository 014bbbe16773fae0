// Stand-in for the QQ Connect SDK (com.tencent.connect.share), which no registry here serves:
// written from the app's callers. Only the keys of a QQ share request.
package com.tencent.connect.share;

/**
 * Keys and values of the Bundle handed to Tencent.shareToQQ.
 */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /**
     * A link with title, summary and picture.
     */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /**
     * A picture only, read from SHARE_TO_QQ_IMAGE_LOCAL_URL.
     */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    /**
     * Extra flags; SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN sends the share to QZone.
     */
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

    private QQShare() {
    }
}
