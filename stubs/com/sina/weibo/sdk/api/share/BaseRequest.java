// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.api.share;

/**
 * What every share request has: the transaction that names it.
 */
public abstract class BaseRequest {
    public String transaction;
}
