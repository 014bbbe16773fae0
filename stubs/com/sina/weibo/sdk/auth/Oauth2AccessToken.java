// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/**
 * A token and the time it expires. expiresIn counts seconds from now; a value that is not a
 * positive number gives a token that is never valid.
 */
public class Oauth2AccessToken {
    private final String token;
    private long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        try {
            long seconds = Long.parseLong(expiresIn);
            if (seconds > 0) {
                expiresTime = System.currentTimeMillis() + seconds * 1000L;
            }
        } catch (NumberFormatException e) {
            expiresTime = 0;
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0
                && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }
}
