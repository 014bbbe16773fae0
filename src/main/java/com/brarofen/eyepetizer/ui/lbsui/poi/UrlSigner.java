package com.brarofen.eyepetizer.ui.lbsui.poi;

import com.brarofen.base.utils.MD5Utils;

/**
 * Signs a description check request, so the server can tell the text came from this user and app
 * version at that time.
 */
public class UrlSigner {

    private UrlSigner() {
    }

    /**
     * The MD5 hex of the four values as a query string, e.g. "nickname=a&version=6.0&timestamp=
     * 1700000000&description=hi".
     */
    public static String sign(String nickname, String version, int timestamp, String description) {
        return MD5Utils.md5Digest("nickname=" + nickname
                + "&version=" + version
                + "&timestamp=" + timestamp
                + "&description=" + description);
    }
}
