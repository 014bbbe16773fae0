// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
