/*
 * Holds where a logged item sits, by section, card and element, and writes the set fields into a
 * JSON object. Strings count as set when TextUtils.isEmpty is false, int positions when they are
 * zero or more, and the tag list when it is non-null; ClickLogInfo extends this and calls toJson
 * before adding its own keys.
 */
package com.brarofen.eyepetizer.log;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionLogInfo {

    protected String sectionType;

    protected String sectionTitle;

    protected String sectionId;

    /**
     * -1 means unset; toJson writes the index only when it is 0 or more, so 0 is a valid first
     * position.
     */
    protected int sectionIndex = -1;

    protected String sectionTag;

    protected String cardType;

    protected String cardTitle;

    protected String cardId;

    /**
     * Same -1 convention as sectionIndex, checked before card_index is written.
     */
    protected int cardIndex = -1;

    protected String cardTag;

    protected String cardLabel;

    protected String elementType;

    protected String elementTitle;

    protected String elementId;

    /**
     * Same -1 convention, checked before element_index is written.
     */
    protected int elementIndex = -1;

    protected String elementTag;

    // 作者名
    protected String authorName;

    protected int rankIndex = -1;

    protected String cardContentType;

    protected String cardContentTitle;

    protected String recallSource;
    /**
     * Written as a JSON array under tag_id; a subclass writing the same key afterwards replaces
     * it.
     */
    protected List<String> tagIds;

    /**
     * Fills the caller's object instead of returning a new one, so a subclass and its caller can
     * add to the same object; put replaces any key already present with the same name.
     */
    public void toJson(JSONObject zoneObject) throws JSONException {
        if (!TextUtils.isEmpty(sectionType)) {
            zoneObject.put("section_type", sectionType);
        }

        if (!TextUtils.isEmpty(sectionTitle)) {
            zoneObject.put("section_title", sectionTitle);
        }

        if (!TextUtils.isEmpty(sectionId)) {
            zoneObject.put("section_id", sectionId);
        }

        // Example: sectionIndex 2 writes section_index 2, while the default -1 leaves the key out.
        if (sectionIndex >= 0) {
            zoneObject.put("section_index", sectionIndex);
        }

        if (!TextUtils.isEmpty(sectionTag)) {
            zoneObject.put("section_tag", sectionTag);
        }

        if (!TextUtils.isEmpty(cardType)) {
            zoneObject.put("card_type", cardType);
        }

        if (!TextUtils.isEmpty(cardTitle)) {
            zoneObject.put("card_title", cardTitle);
        }

        if (!TextUtils.isEmpty(cardId)) {
            zoneObject.put("card_id", cardId);
        }
        // An empty list still writes an empty array; only null leaves tag_id out.
        if (tagIds != null) {
            JSONArray tagIdsJSONArray = new JSONArray();
            for (String tag : tagIds) {
                tagIdsJSONArray.put(tag);
            }

            zoneObject.put("tag_id", tagIdsJSONArray);
        }

        if (cardIndex >= 0) {
            zoneObject.put("card_index", cardIndex);
        }

        if (!TextUtils.isEmpty(cardTag)) {
            zoneObject.put("card_tag", cardTag);
        }

        if (!TextUtils.isEmpty(cardLabel)) {
            zoneObject.put("card_label", cardLabel);
        }

        // Both null and empty strings are skipped, so setting a field to "" has the same effect as
        // leaving it unset.
        if (!TextUtils.isEmpty(elementType)) {
            zoneObject.put("element_type", elementType);
        }

        String elementContent = null;
        if (!TextUtils.isEmpty(elementContent)) {
            zoneObject.put("element_content", elementContent);
        }

        String startTime = null;
        if (!TextUtils.isEmpty(startTime)) {
            zoneObject.put("start_time", startTime);
        }

        String endTime = null;
        if (!TextUtils.isEmpty(endTime)) {
            zoneObject.put("end_time", endTime);
        }

        if (!TextUtils.isEmpty(elementTitle)) {
            zoneObject.put("element_title", elementTitle);
        }

        if (!TextUtils.isEmpty(elementId)) {
            zoneObject.put("element_id", elementId);
        }

        if (elementIndex >= 0) {
            zoneObject.put("element_index", elementIndex);
        }

        if (!TextUtils.isEmpty(elementTag)) {
            zoneObject.put("element_tag", elementTag);
        }

        if (!TextUtils.isEmpty(cardContentType)) {
            zoneObject.put("card_content_type", cardContentType);
        }

        if (!TextUtils.isEmpty(cardContentTitle)) {
            zoneObject.put("card_content_title", cardContentTitle);
        }

        if (!TextUtils.isEmpty(authorName)) {
            zoneObject.put("author_name", authorName);
        }

        if (!TextUtils.isEmpty(recallSource)) {
            // The key differs from the field name; readers of the JSON must look for
            // dev_recommend_recall_type.
            zoneObject.put("dev_recommend_recall_type", recallSource);
        }
    }

    /**
     * Builds a multi-line text for debugging, with a tab before each group line; unset strings
     * print as null and unset positions as -1.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("sectionType: ").append(sectionType).append(" ,")
                .append("sectionTitle: ").append(sectionTitle).append(" ,")
                .append("sectionId: ").append(sectionId).append(" ,")
                .append("sectionIndex: ").append(sectionIndex).append(" ,")
                .append("sectionTag: ").append(sectionTag).append("\n\t")
                .append("cardType: ").append(cardType).append(" ,")
                .append("cardTitle: ").append(cardTitle).append(" ,")
                .append("cardId: ").append(cardId).append(" ,")
                .append("cardIndex: ").append(cardIndex).append(" ,")
                .append("cardTag: ").append(cardTag).append(" ,")
                .append("cardLabel: ").append(cardLabel).append("\n\t")
                .append("elementType: ").append(elementType)
                .append("elementContent: ").append((String) null)
                .append("startTime: ").append((String) null)
                .append("endTime: ").append((String) null).append(" ,")
                .append("elementTitle: ").append(elementTitle).append(" ,")
                .append("elementId: ").append(elementId).append(" ,")
                .append("elementIndex: ").append(elementIndex).append(" ,")
                .append("elementTag: ").append(elementTag).append(" ,")
                .append("authorName: ").append(authorName).append(" ,")
                .append("recallSource: ").append(recallSource).append("\n\t");
        return sb.toString();
    }
}
