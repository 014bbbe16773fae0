/*
 * Turns the raw click and show tracking arrays into TrackingAction objects and indexes them by
 * type. Fastjson hands setClick or setShow the raw array text, and each element is parsed with
 * org.json. Entries whose sdk is "sensors", in any case, keep their data as a map and may carry
 * nested child actions; any other sdk has its data parsed into an AdTrackModel. Sensors entries
 * land in clickMap or showMap and the rest in clickADMap or showADMap, while the click and show
 * lists keep every entry in input order.
 */
package com.brarofen.eyepetizer.cards.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tracking implements Serializable {
    /**
     * 点击 and 展现
     */
    public List<TrackingAction> click;
    public Map<String, TrackingAction> clickMap;
    public Map<String, TrackingAction> clickADMap;

    public List<TrackingAction> show;
    public Map<String, TrackingAction> showMap;
    public Map<String, TrackingAction> showADMap;

    /**
     * One tracking event: for sensors entries data, child and childMap are filled, and for any
     * other sdk only adData is, so the unused side stays null.
     */
    public static class TrackingAction implements Serializable {

        public String sdk;
        public String type;
        public Map<String, Object> data;
        public List<TrackingAction> child;
        public Map<String, TrackingAction> childMap;

        public AdTrackModel adData;

        /**
         * Copies data into a new org.json object on every call; a value that put rejects is logged
         * and left out, and a null data map yields an empty object.
         */
        public JSONObject getData() {
            JSONObject jsonObject = new JSONObject();

            if (data != null) {
                for (Map.Entry<String, Object> stringObjectEntry : data.entrySet()) {
                    String key = stringObjectEntry.getKey();
                    Object value = stringObjectEntry.getValue();
                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return jsonObject;
        }

        public TrackingAction parser(JSONObject jsonObject) {
            if (null != jsonObject) {
                // optString gives "" for a missing key, so an absent sdk falls to the AdTrackModel
                // branch and an absent type stays empty.
                sdk = jsonObject.optString("sdk");
                type = jsonObject.optString("type");
                String dataStr = jsonObject.optString("data");
                String childStr = jsonObject.optString("child");

                if ("sensors".equalsIgnoreCase(sdk)) {
                    data = JSON.parseObject(dataStr, HashMap.class);
                    if (null != childStr && childStr.startsWith("[")) {
                        child = new ArrayList<>();
                        childMap = new HashMap<>();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(childStr);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                // Children inherit the sensors sdk, so the recursive parse takes
                                // this same branch for them and fills their data maps too.
                                object.put("sdk", "sensors");
                                TrackingAction trackingAction = new TrackingAction().parser(object);
                                child.add(trackingAction);
                                // Children with an empty type stay in the child list but are not
                                // put in childMap; a repeated type replaces the earlier child in
                                // the map.
                                if (!TextUtils.isEmpty(trackingAction.type)) {
                                    childMap.put(trackingAction.type, trackingAction);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed child array is logged, and children parsed before the
                            // failure are kept.
                            e.printStackTrace();
                        }

                    }
                } else {
                    adData = JSON.parseObject(dataStr, AdTrackModel.class);
                }
            }
            return this;
        }

        /**
         * Creates the data map on demand and returns this so calls can be chained;
         * setPageUrlParams does the same under the key "page_url_params".
         */
        public TrackingAction setPageUrl(String pageUrl) {
            if (data == null) {
                data = new HashMap<>();
            }
            data.put("page_url", pageUrl);
            return this;
        }

        public TrackingAction setPageUrlParams(String pageUrl) {
            if (data == null) {
                data = new HashMap<>();
            }
            data.put("page_url_params", pageUrl);
            return this;
        }
    }

    /**
     * The JSONField annotation makes fastjson route the "click" value here as text; a value that
     * does not start with "[" leaves click and both maps untouched.
     */
    @JSONField(name = "click")
    public void setClick(String click) {
        if (null != click && click.startsWith("[")) {
            this.click = new ArrayList<>();
            this.clickMap = new HashMap<>();
            this.clickADMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(click);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    TrackingAction trackingAction = new TrackingAction().parser(object);
                    // An empty type defaults to "card", so every entry has a map key; when a type
                    // repeats, the later entry wins in the map while the list keeps both.
                    if (TextUtils.isEmpty(trackingAction.type)) {
                        trackingAction.type = "card";
                    }
                    this.click.add(trackingAction);
                    if ("sensors".equalsIgnoreCase(trackingAction.sdk)) {
                        this.clickMap.put(trackingAction.type, trackingAction);
                    } else {
                        this.clickADMap.put(trackingAction.type, trackingAction);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Mirrors setClick for the "show" value, filling show, showMap and showADMap.
     */
    @JSONField(name = "show")
    public void setShow(String show) {
        if (null != show && show.startsWith("[")) {
            this.show = new ArrayList<>();
            this.showMap = new HashMap<>();
            this.showADMap = new HashMap<>();
            try {
                JSONArray jsonArray = new JSONArray(show);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    TrackingAction trackingAction = new TrackingAction().parser(object);
                    if (TextUtils.isEmpty(trackingAction.type)) {
                        trackingAction.type = "card";
                    }
                    this.show.add(trackingAction);

                    if ("sensors".equalsIgnoreCase(trackingAction.sdk)) {
                        this.showMap.put(trackingAction.type, trackingAction);
                    } else {
                        this.showADMap.put(trackingAction.type, trackingAction);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
