// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;

/**
 * Builds an editing project from clips.
 */
public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    /**
     * Adds the part of the video from startTime to endTime (ms).
     */
    void addVideo(String path, long startTime, long endTime, TransitionBase transition,
            AliyunDisplayMode displayMode);

    /**
     * Writes the project and returns its path, or null when there is nothing to write.
     */
    String generateProjectConfigure();
}
