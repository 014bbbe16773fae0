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
    ArrayList<String> picPaths;// 图片路径列表
    ArrayList<String> picNames;// 图片名称列表

    private ArrayList<Long> picIds;// 图片数字ID列表
    private ArrayList<String> picUrls;// 图片URL列表
    private ArrayList<Long> picTimes;// 图片时间列表
}
