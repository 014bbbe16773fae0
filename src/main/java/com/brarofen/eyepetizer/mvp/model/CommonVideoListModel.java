package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * One page of a card list: the items, how many there are in all, and how to get the next page
 * (nextPageUrl, or lastItemId for lists paged by cursor). adExist allows feed ads on the first
 * page. The follow feed also reports how many new items a refresh brought and where it started.
 */
@Data
public class CommonVideoListModel implements Serializable, LinkedPage {

  private static final long serialVersionUID = -5049214893633470616L;

  @Expose
  private FeedModel.ItemList itemList;
  @Expose
  private int count;
  @Expose
  private int total;
  @Expose
  private String nextPageUrl;
  @Expose
  private long nextPublishTime;
  @Expose
  private String lastItemId;
  @Expose
  private boolean adExist;
  @Expose
  private int refreshCount;
  @Expose
  private long lastStartId;

  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }
}
