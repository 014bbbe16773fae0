// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
// Nothing can be shared through it: no request is ever sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    /**
     * The type of an answer to a share request.
     */
    private static final int TYPE_SHARE = 1;
    /**
     * errCode of a share that did not happen.
     */
    private static final int ERR_CANCEL = 1;

    private WeiboShareSDK() {
    }

    /**
     * The app key would register the app with Weibo; with no Weibo SDK here the API registers and
     * sends nothing.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new UnavailableShareAPI();
    }

    private static class UnavailableShareAPI implements IWeiboShareAPI {
        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return false;
        }

        /**
         * No request was ever sent, so no Weibo answer can be in the intent: the handler hears a
         * share that did not happen.
         */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            handler.onResponse(new BaseResponse(TYPE_SHARE, ERR_CANCEL));
            return true;
        }
    }
}
