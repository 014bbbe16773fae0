package com.brarofen.eyepetizercard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the card models read with fastjson. style and tracking_data may arrive either as
 * objects or as JSON strings; the setters below take both. ORIGIN keeps the JSON text the model
 * was read from, so a card can be parsed again into independent copies.
 */
public class ParserModel implements Serializable {
  public Style style;
  public Tracking trackingData;
  public String ORIGIN;

  /**
   * Only text starting with "{" is parsed; anything else keeps the current style.
   */
  @JSONField(name = "style")
  public void setStyle(String json) {
    if (json != null && json.startsWith("{")) {
      style = JSON.parseObject(json, Style.class);
    }
  }

  /**
   * Same rule for tracking_data: a non-object string keeps the current trackingData.
   */
  @JSONField(name = "tracking_data")
  public void setTrackingData(String json) {
    if (json != null && json.startsWith("{")) {
      trackingData = JSON.parseObject(json, Tracking.class);
    }
  }

  /**
   * Parses each element of array into clazz and stores the element's own JSON text in ORIGIN.
   * A null array gives null; elements that are null or fail to parse are skipped.
   */
  public static <T extends ParserModel> List<T> parseList(JSONArray array, Class<T> clazz) {
    if (array == null) {
      return null;
    }
    List<T> list = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      Object element = array.get(i);
      if (element == null) {
        continue;
      }
      String json = element instanceof String ? (String) element : JSON.toJSONString(element);
      try {
        T model = JSON.parseObject(json, clazz);
        if (model != null) {
          model.ORIGIN = json;
          list.add(model);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return list;
  }
}
