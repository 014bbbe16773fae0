/*
 * Video draft that adds a duration starting at 0, a media type, a thumbnail and a video path to
 * the base location and text.
 */
package com.brarofen.eyepetizer.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: com.brarofen.eyepetizer.bean.DraftVideoFinalBean
 * @Description: 视频草稿
 */
@Getter
@Setter
public class DraftVideoFinalBean extends DraftFinalBase {
    private int duration = 0;
    private String mediaType;
    private String videoThumbnail;
    private String videoPath;
}
