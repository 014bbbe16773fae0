package com.brarofen.eyepetizer.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.ParserModel;

import java.io.Serializable;
import java.util.List;

/**
 * Search result: one card per result tab.
 */
public class SearchListBean implements Serializable {

  private List<Card> cardList;

  public List<Card> getCardList() {
    return cardList;
  }

  /**
   * Each card keeps its own JSON text, as cards read from a page do.
   */
  @JSONField(name = "cardList")
  public void setCardList(JSONArray cardList) {
    this.cardList = ParserModel.parseList(cardList, Card.class);
  }
}
