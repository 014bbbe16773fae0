// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app key, redirect URL and scope a Weibo authorization asks for. No authorization runs here,
 * so they are only accepted.
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
