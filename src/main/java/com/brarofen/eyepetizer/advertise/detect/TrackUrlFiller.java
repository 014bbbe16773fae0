package com.brarofen.eyepetizer.advertise.detect;

import com.brarofen.eyepetizer.mvp.model.AdTrackModel;

/**
 * Fills the placeholders of one monitor url for its vendor. The model gives the placeholders the
 * url asks for (its extra params); fill() reads the values of the moment and builds the url that
 * getUrl() then returns. Before fill(), getUrl() is the url as given.
 */
abstract class TrackUrlFiller {

  protected final String url;
  protected AdTrackModel trackModel;
  private String filledUrl;

  TrackUrlFiller(String url) {
    this.url = url;
  }

  /**
   * The model whose extra params name the placeholders to fill.
   */
  public void setModel(AdTrackModel model) {
    setTrackModel(model);
  }

  public void setTrackModel(AdTrackModel trackModel) {
    this.trackModel = trackModel;
  }

  public void fill() {
    initParams();
    filledUrl = buildTrackUrl();
  }

  public String getUrl() {
    return filledUrl != null ? filledUrl : url;
  }

  /**
   * The url with the placeholders filled that the model names.
   */
  protected abstract String buildTrackUrl();

  /**
   * Reads the values that change between requests (address, time) before each fill.
   */
  protected abstract void initParams();
}
