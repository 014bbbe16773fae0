// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.svideo.sdk.external.struct.common;

/**
 * How a transcoded video is fitted into its new size: scaled whole into it, or filling it.
 */
public enum VideoDisplayMode {
    SCALE,
    FILL
}
