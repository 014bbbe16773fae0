package com.brarofen.eyepetizer.display.datalist;

/**
 * Data list that can tell which url it loaded last, for the page urls the list screens report.
 * Lists that do not load from a url report none.
 */
public abstract class NewDataList<M, T extends com.brarofen.eyepetizer.mvp.base.Model>
    extends DataList<M, T> {

  public String getLatestUrl() {
    return null;
  }
}
