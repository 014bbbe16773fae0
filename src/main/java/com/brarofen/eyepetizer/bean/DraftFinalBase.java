/*
 * Common draft fields, a chosen PoiItem location and text, with Lombok-generated accessors, equals
 * and hashCode.
 */
package com.brarofen.eyepetizer.bean;

import com.amap.api.services.core.PoiItem;

import lombok.Data;

/**
 * @ClassName: com.brarofen.eyepetizer.bean.DraftFinalBase
 */
@Data
public class DraftFinalBase {
    PoiItem currentLocation;//当前选择的位置
    String text;// 文本
}
