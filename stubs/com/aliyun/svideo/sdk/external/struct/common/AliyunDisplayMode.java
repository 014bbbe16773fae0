// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.svideo.sdk.external.struct.common;

/**
 * How a clip is fitted into the output frame.
 */
public enum AliyunDisplayMode {
    DEFAULT
}
