/*
 * Holds the selected-UGC card read from JSON and answers the Model contract from its parts: the
 * title and link come from the header, and the tracking data from adTrack.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The selected-UGC card: a header and three posts, one large on the left and two on the right.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UgcSelectedCardCollectionModel extends HeaderModel implements Serializable {

  private static final long serialVersionUID = -1320860575113858339L;

  @Expose
  private VideoCollectionWithCoverModel.VideoCollectionWithCoverHeader header;
  @Expose
  private List<UgcSelectedItemModel> itemList;
  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.UGC_SELECTED_CARD_COLLECTION;
  }

  @Override
  public CharSequence getTitle() {
    // With no header the title is an empty string, while the action url below is null, so the two
    // give different empty values.
    return header == null ? "" : header.getTitle();
  }

  @Override
  public String getActionUrl() {
    return header == null ? null : header.getActionUrl();
  }

  @Override
  public List<AdTrackModel> getTrackingData() {
    // Returns the card's own adTrack, not the header's adTrack list.
    return adTrack;
  }
}
