/*
 * Adds click and task details to the section, card and element fields of SectionLogInfo and writes
 * all of them into a JSON object the caller supplies. toJson lets the parent write its keys first,
 * then adds each string only when it is non-empty and the tag list only when it is non-null.
 */
package com.brarofen.eyepetizer.log;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickLogInfo extends SectionLogInfo {

    protected String clickName;

    protected String clickAction;

    protected String clickActionUrl;

    protected String clickElement;

    protected String taskName;

    protected String taskAction;
    protected List<String> tagIds2;

    @Override
    public void toJson(JSONObject clickObject) throws JSONException {
        // Must run first: JSONObject.put replaces existing keys, so a non-null tagIds2 overwrites
        // the tag_id array the parent wrote from tagIds.
        super.toJson(clickObject);

        if (!TextUtils.isEmpty(clickName)) {
            clickObject.put("click_name", clickName);
        }

        if (!TextUtils.isEmpty(clickAction)) {
            clickObject.put("click_action", clickAction);
        }

        if (!TextUtils.isEmpty(clickActionUrl)) {
            clickObject.put("click_action_url", clickActionUrl);
        }

        if (!TextUtils.isEmpty(clickElement)) {
            clickObject.put("click_element", clickElement);
        }

        if (!TextUtils.isEmpty(taskName)) {
            clickObject.put("task_name", taskName);
        }

        if (!TextUtils.isEmpty(taskAction)) {
            clickObject.put("task_action", taskAction);
        }

        // An empty list still writes an empty tag_id array.
        if (tagIds2 != null) {
            JSONArray tagIdsJSONArray = new JSONArray();
            for (String tag : tagIds2) {
                tagIdsJSONArray.put(tag);
            }

            clickObject.put("tag_id", tagIdsJSONArray);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "element:" + clickElement + " ,action:" + clickAction + " ,name:" + clickName + " ,actionUrl:" + clickActionUrl;
    }
}
