package com.brarofen.eyepetizercard.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click and show tracking actions of a page, card or metro, in the order the server sent them.
 */
public class Tracking implements Serializable {
  /**
   * 点击 and 展现
   */
  public List<TrackingAction> click;
  public List<TrackingAction> show;

  /**
   * One action: sdk names the receiver ("sensors" for the analytics events), type the element it
   * is for, data the event properties. A sensors action may carry child actions, one per element
   * type inside the metro.
   */
  public static class TrackingAction implements Serializable {
    public String sdk;
    public String type;
    public Map<String, Object> data;
    public List<TrackingAction> child;

    /**
     * Builds a new object on every call; a null map gives an empty object. Entries that put
     * rejects are logged and skipped. Not written by fastjson, which writes the data map itself.
     */
    @JSONField(serialize = false)
    public JSONObject getData() {
      JSONObject jsonObject = new JSONObject();
      if (data != null) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
          try {
            jsonObject.put(entry.getKey(), entry.getValue());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
      return jsonObject;
    }
  }
}
