// Stand-in for the old Weibo SDK API (com.sina.weibo.sdk), which no registry here serves:
// written from the app's callers.
package com.sina.weibo.sdk.api;

/**
 * A message carrying one media object.
 */
public class WeiboMessage {
    public ImageObject mediaObject;
}
