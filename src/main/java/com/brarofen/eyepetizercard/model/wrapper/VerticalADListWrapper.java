package com.brarofen.eyepetizercard.model.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;

import java.util.ArrayList;

/**
 * A list of vertical ads; each item's data is read into a VerticalCardAdModel.
 */
public class VerticalADListWrapper {

  public ArrayList<VerticalAD> itemList;

  public static class VerticalAD {
    public VerticalCardAdModel model;

    /**
     * The ad is read from the item's data; if parsing throws, the error is logged and model keeps
     * its previous value.
     */
    @JSONField(name = "data")
    public void setData(String s) {
      try {
        this.model = JSON.parseObject(s, VerticalCardAdModel.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
