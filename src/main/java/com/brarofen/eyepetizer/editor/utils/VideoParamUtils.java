package com.brarofen.eyepetizer.editor.utils;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

/**
 * Output settings of the video editor: how a too-large clip is transcoded and the parameters of an
 * edited project.
 */
public class VideoParamUtils {

    /**
     * A transcoded clip is scaled whole into its new size, never cropped.
     */
    public static final VideoDisplayMode SCALE_MODE = VideoDisplayMode.SCALE;

    public static final VideoQuality VIDEO_QUALITY = VideoQuality.HD;

    private VideoParamUtils() {
    }

    /**
     * Output size and bitrate (kbps) of a project. Encoders need even sides, so an odd width or
     * height is rounded down: 1081x1921 gives 1080x1920.
     */
    public static AliyunVideoParam createVideoParam(int width, int height, int bitrate) {
        return new AliyunVideoParam(width & ~1, height & ~1, bitrate);
    }
}
