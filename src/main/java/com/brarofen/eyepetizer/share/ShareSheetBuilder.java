/*
 * Fluent builder that collects platforms, an item-click callback, a second option and panel flags,
 * then configures and shows a ShareSheet. show() creates the sheet on first use and reuses it
 * afterwards. It pushes every setting in a fixed order before calling sheet.show(), with title,
 * first option, disabled positions and extras always passed as null and forceWebPage as false.
 * List clicks reach the caller's ItemClickCallback through a ShareSheetItemClickListener wrapping
 * this builder.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brarofen.eyepetizercard.model.ShareInfo;

import java.util.List;

public class ShareSheetBuilder {
  /**
   * Stays null until the first show(), so dismiss() before that does nothing.
   */
  ShareSheet sheet;
  Context context;
  ShareInfo shareInfo;
  private boolean showVideo;
  private boolean showPicture;
  ItemClickCallback itemClickCallback;
  private List<String> platforms;

  /**
   * Private, so instances come only from create().
   */
  private ShareSheetBuilder(Context context, ShareInfo shareInfo) {
    this.context = context;
    this.shareInfo = shareInfo;
  }

  public static ShareSheetBuilder create(Context context, ShareInfo shareInfo) {
    return new ShareSheetBuilder(context, shareInfo);
  }


  private String secondOptionText;

  private View.OnClickListener secondOptionListener;


  public void dismiss() {
    if (sheet != null) {
      sheet.dismiss();
    }
  }

  public ShareSheetBuilder setItems(List<String> platforms, ItemClickCallback itemClickCallback) {
    this.platforms = platforms;
    this.itemClickCallback = itemClickCallback;
    return this;
  }

  public ShareSheetBuilder setSecondOption(String secondOptionText, View.OnClickListener secondOptionListener) {
    this.secondOptionText = secondOptionText;
    this.secondOptionListener = secondOptionListener;
    return this;
  }

  public ShareSheetBuilder show() {
    if (sheet == null) {
      // The context must be an Activity, because ShareSheet needs one for its window and inflater
      // and the cast throws otherwise.
      sheet = new ShareSheet((Activity)context);
    }
    sheet.setTitle(null);
    // Wraps this builder rather than the callback, so the callback receives the builder as its
    // dialog argument.
    sheet.setItems(platforms ,new ShareSheetItemClickListener(this));

    sheet.setFirstOption(null, null);

    sheet.setSecondOption(secondOptionText, secondOptionListener);
    sheet.setDisabledPositions(null);
    sheet.setForceWebPage(false);
    sheet.setExtras(null, null);
    sheet.setShowVideo(showVideo);
    sheet.setShowPicture(showPicture);
    sheet.setShareInfo(shareInfo);
    // Called last, after every setting has been applied, because the sheet reads its fields only
    // inside show().
    sheet.show();
    return this;
  }

  /**
   * which is the clicked row's position in platforms, and id is the adapter's item id, which
   * equals that position.
   */
  public interface ItemClickCallback {
    void onItemClick(ShareSheetBuilder dialog, View itemView, int which, long id);
  }


  public ShareSheetBuilder setShowPicture(boolean showPicture) {
    this.showPicture = showPicture;
    return this;
  }

  public ShareSheetBuilder setShowVideo(boolean showVideo) {
    this.showVideo = showVideo;
    return this;
  }
}
