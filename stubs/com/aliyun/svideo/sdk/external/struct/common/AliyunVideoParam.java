// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.svideo.sdk.external.struct.common;

/**
 * The size and bitrate (kbps) of the video a project produces.
 */
public class AliyunVideoParam {
    private final int outputWidth;
    private final int outputHeight;
    private final int bitrate;

    public AliyunVideoParam(int outputWidth, int outputHeight, int bitrate) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.bitrate = bitrate;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getBitrate() {
        return bitrate;
    }
}
