// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.api.share;

/**
 * The answer to a request. errCode 0 means it was done.
 */
public class BaseResponse {
    public final int errCode;
    private final int type;

    BaseResponse(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
