/*
 * Picks one of two share dialogs at construction and forwards show, hide, listener and selection
 * calls to it. A JSON string gives a JsonShareDialog; a Metro, or an id and type, gives a
 * MetroShareDialog.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.content.Context;

import com.brarofen.eyepetizercard.model.Metro;

public class GlobalShareDialogWrapper {
  private GlobalShareDialog dialog;

  public GlobalShareDialogWrapper(Context context, String shareJson) {
    dialog = new JsonShareDialog(context, null, shareJson);
  }

  public GlobalShareDialogWrapper(Context context, Metro metro) {
    dialog = new MetroShareDialog(context, metro);
  }

  /**
   * Builds a minimal Metro holding only resourceId and resourceType, which is what
   * MetroShareDialog's getShareId and getShareType read.
   */
  public GlobalShareDialogWrapper(Context context, String id, String type) {
    Metro metro = new Metro();
    Metro.MetroData metroData = new Metro.MetroData();
    metroData.resourceId = id;
    metroData.resourceType = type;
    metro.metroData = metroData;
    dialog = new MetroShareDialog(context, metro);
  }

  public void hide() {
    dialog.hide();
  }

  public void setShareListener(GlobalShareUtil.ShareListener shareListener) {
    dialog.setShareListener(shareListener);
  }

  public void setSelection(int adapterPosition) {
    dialog.setColumnCount(adapterPosition);
  }

  public void show() {
    dialog.show();
  }
}
