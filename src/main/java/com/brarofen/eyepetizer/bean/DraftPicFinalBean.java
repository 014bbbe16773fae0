/*
 * Picture draft that adds lists of image URLs, paths, numeric ids, MIME types and sizes to the
 * base location and text, each with Lombok getters and setters.
 */
package com.brarofen.eyepetizer.bean;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: com.brarofen.eyepetizer.bean.DraftPicFinalBean
 * @Description: 图片草稿
 */
@Getter
@Setter
public class DraftPicFinalBean extends DraftFinalBase{
    ArrayList<String> mediaUrls;// 图片URL列表
    ArrayList<String> mediaPaths;// 图片路径列表

    private ArrayList<Long> ids;// 图片数字ID列表
    private ArrayList<String> mimeTypes;// 图片类型列表
    private ArrayList<Long> sizes;// 图片大小列表
}
