// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.svideo.sdk.external.struct.common;

/**
 * The quality a video is transcoded at, best first.
 */
public enum VideoQuality {
    HD,
    SD,
    LD
}
