package com.brarofen.eyepetizer.mvp.base;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.mvp.model.Label;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every item a list shows. Besides what the card displays (title, subtitle, description,
 * cover, action), a model carries where it sits: its position in the adapter, the page it came
 * from, its index within that page and the model that contains it. The log getters fall back on
 * the display values, so a card logs sensibly unless it says otherwise.
 */
public abstract class Model implements Serializable {
  private static final long serialVersionUID = 1L;

  private int position;
  private int pageIndex;
  private int itemIndex;
  /**
   * The card or section that holds this model; set while a page is parsed and not serialized.
   */
  private transient Model parentModel;
  private String modelTypeName;
  protected String resourceType;
  private String sectionTilte;
  private String recallSource;
  /**
   * Where a tap on the card leads. Most cards get it from the server under this name, so it is
   * read here once for all of them; subclasses read the field directly.
   */
  @Expose
  protected String actionUrl;

  /**
   * The template this model is drawn with; null when the model has none.
   */
  public TemplateType getModelType() {
    return null;
  }

  /**
   * The type name the server sent; null for a model built on the client (VideoModel's
   * getModelType reads this name, so it must not ask getModelType back).
   */
  public String getModelTypeName() {
    return modelTypeName;
  }

  public void setModelTypeName(String modelTypeName) {
    this.modelTypeName = modelTypeName;
  }

  /**
   * 0 for models that have no id of their own.
   */
  public long getModelId() {
    return 0;
  }

  public String getModelIdString() {
    return String.valueOf(getModelId());
  }

  public CharSequence getTitle() {
    return null;
  }

  public CharSequence getSubTitle() {
    return null;
  }

  public CharSequence getDescription() {
    return null;
  }

  public String getCoverImageUrl() {
    return null;
  }

  /**
   * The url a download of the item fetches; null for items that can't be downloaded.
   */
  public String getDownloadUrl() {
    return null;
  }

  public String getActionUrl() {
    return actionUrl;
  }

  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  /**
   * Opens the action url through the deep link handler; no action when the model has no url.
   */
  public Action getAction() {
    final String actionUrl = getActionUrl();
    if (TextUtils.isEmpty(actionUrl)) {
      return null;
    }
    return new Action() {
      @Override
      public void run(View view) {
        DeepLinkHandler.openLink(view.getContext(), actionUrl);
      }
    };
  }

  public Label getLabel() {
    return null;
  }

  public List<AdTrackModel> getAdTrackModel() {
    return null;
  }

  /**
   * The ad tracking entries reported when the card is shown or clicked.
   */
  public List<AdTrackModel> getTrackingData() {
    return getAdTrackModel();
  }

  public String getResourceType() {
    return resourceType;
  }

  public void setResourceType(String resourceType) {
    this.resourceType = resourceType;
  }

  public String getResourceId() {
    return getModelIdString();
  }

  public String getSectionTilte() {
    return sectionTilte;
  }

  public void setSectionTilte(String sectionTilte) {
    this.sectionTilte = sectionTilte;
  }

  public String getRecallSource() {
    return recallSource;
  }

  public void setRecallSource(String recallSource) {
    this.recallSource = recallSource;
  }

  /**
   * Cards report their show events only when they ask for it.
   */
  public boolean enableLogShow() {
    return false;
  }

  public boolean enableLogClick() {
    return true;
  }

  public String getLogTitle() {
    CharSequence title = getTitle();
    return title == null ? null : title.toString();
  }

  public String getLogType() {
    return getModelTypeName();
  }

  public String getLogId() {
    return getResourceId();
  }

  public int getLogIndex() {
    return getItemIndex();
  }

  public String getLogTag() {
    return getResourceType();
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public int getItemIndex() {
    return itemIndex;
  }

  public void setItemIndex(int itemIndex) {
    this.itemIndex = itemIndex;
  }

  public Model getParentModel() {
    return parentModel;
  }

  public void setParentModel(Model parentModel) {
    this.parentModel = parentModel;
  }

  /**
   * Part of the equals contract of models that compare by value: a model equals another only if
   * each side accepts the other's class. Subclasses that define equals narrow this to their class.
   */
  protected boolean canEqual(Object other) {
    return other instanceof Model;
  }
}
