// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    /**
     * Registers the app with the Weibo client; returns whether that worked.
     */
    boolean registerApp();

    /**
     * Hands the request to the Weibo client; returns whether it was sent.
     */
    boolean sendRequest(Activity activity, BaseRequest request);

    /**
     * Passes the Weibo answer carried by the intent to the handler; returns whether one was passed.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
