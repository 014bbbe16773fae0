/*
 * Click listener that toggles the favorite state of the web page's item and logs the click with
 * the page title.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

class WebViewFavoriteListener implements View.OnClickListener {

  final WebViewActivity activity;

  WebViewFavoriteListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    try {
      // cid must parse as a long; if it does not, the exception is caught, nothing is toggled and
      // nothing is logged.
      long videoId = Long.parseLong(activity.cid);
      VideoFavoriteUtils.getInstance()
          .toggleFavorite(view,
              !activity.collected,
              activity.type, videoId);
      TagInfo tagInfo = new TagInfo();
      tagInfo.setTitle(activity.title);
      // The action is read from collected after toggleFavorite returns: true logs unfavorite,
      // false logs favorite.
      String action = activity.collected ? "unfavorite" : "favorite";
      ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE, action, null, tagInfo);
    } catch (Exception e) {
    }
  }
}
