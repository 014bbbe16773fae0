// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
