/*
 * Models one card of a page as fastjson parses it. The card_data and tracking_data values arrive
 * as JSON text, and annotated setters parse them into CardData and Tracking. CardData splits a
 * card into header and footer rows, each with left, center and right metro lists, and a body. The
 * body holds a single metro and metro lists, alongside apiRequest, lastItemId and itemCount.
 */
package com.brarofen.eyepetizer.cards.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Card implements Serializable {
    public String type;
    public String cardId;
    public String pageBaseUrl;
    public Style style;
    public CardData cardData;
    public HashMap<String, String> interaction;
    public Tracking trackingData;
    public boolean hasLine;

    /**
     * Fastjson routes the card_data key here. The text is parsed only when it starts with "{";
     * null or any other text leaves cardData unchanged, which is null on a fresh card, so readers
     * must null-check it.
     */
    @JSONField(name = "card_data")
    public void setCardData(String json) {
        if (json != null && json.startsWith("{")) {
            cardData = JSON.parseObject(json, CardData.class);
        }
    }

    /**
     * Same guard as setCardData: non-object text leaves trackingData as it was.
     */
    @JSONField(name = "tracking_data")
    public void setTrackingData(String json) {
        if (json != null && json.startsWith("{")) {
            trackingData = JSON.parseObject(json, Tracking.class);
        }
    }

    public static class CardData implements Serializable {
        public CardRow header;
        public CardBody body;
        public CardRow footer;
    }

    public static class CardRow implements Serializable {
        public ArrayList<Metro> left;
        public ArrayList<Metro> center;
        public ArrayList<Metro> right;
    }

    public static class CardBody implements Serializable {
        public Metro metro;
        public ArrayList<Metro> metroList;

        public ArrayList<Metro> itemList;
        public CardApi apiRequest;
        public String lastItemId;
        public int itemCount;
    }

}
