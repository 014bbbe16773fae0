package com.brarofen.eyepetizercard.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 描述: pageInfo & cardList & float entrance
 */
public class Page implements Serializable {

  public PageInfo pageInfo;
  public List<Card> cardList;
  public List<FloatEntrance> floatEntrance;
  public List<Modal> modalList;
  /**
   * The tab this page belongs to, when the page is one of several result tabs.
   */
  public NavInfo.Nav nav;
  /**
   * Cursor for the next page; empty when there is no more.
   */
  public String lastItemId;

  /**
   * Each card keeps its own JSON text in ORIGIN, which the card splitting parses again.
   */
  @JSONField(name = "cardList")
  public void setCardList(JSONArray cardList) {
    this.cardList = ParserModel.parseList(cardList, Card.class);
  }

  public static class PageInfo implements Serializable {
    public String id;
    public String type;
    public Background background;
    public boolean enableShare;
    /**
     * What the page's share button shares; null when the page has none.
     */
    public ShareInfo more;
    /**
     * Whether the list ends with an end-of-list footer.
     */
    public boolean showTheEnd;
    public Tracking trackingData;
  }
}
