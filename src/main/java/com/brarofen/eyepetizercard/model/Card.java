package com.brarofen.eyepetizercard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One card of a page: a header row, a body (one metro, a metro list or an API to call for more)
 * and a footer row. card_data may come as an object or as a JSON string.
 */
public class Card extends ParserModel {
  public String type;
  public String cardId;
  /**
   * Identifies this card among cards that share a cardId, such as the pieces split from one card.
   */
  public String cardUniqueId;
  public CardData cardData;
  /**
   * Which part of a split card this is: one of the CARD_TYPE values.
   */
  public String cardType;
  /**
   * The type the card was fetched as, e.g. "call_card_list_current" for cards loaded by a call
   * card.
   */
  public String currentType;

  /**
   * Only text starting with "{" is parsed, so null, arrays and plain strings keep cardData.
   */
  @JSONField(name = "card_data")
  public void setCardData(String json) {
    if (json != null && json.startsWith("{")) {
      cardData = JSON.parseObject(json, CardData.class);
    }
  }

  /**
   * The parts a card is split into when its metros are shown as separate list items.
   */
  public static class CARD_TYPE {
    public static final String HEADER = "header";
    public static final String FOOTER = "footer";
    public static final String NORMAL = "normal";
    public static final String ALL = "all";
    public static final String EXTRA = "extra";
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
    public Style style;
  }

  public static class CardBody implements Serializable {
    public Metro metro;
    public List<Metro> metroList;
    /**
     * The metros of a call_metro_list response, paged by lastItemId.
     */
    public ArrayList<Metro> itemList;
    public CardApi apiRequest;
    public String lastItemId;
  }
}
