/*
 * Favorite button handler for WebViewActivity2: it asks VideoFavoriteUtils to set the opposite of
 * the current collected state for the page's item and logs the click tagged with the page title.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

class WebViewFavoriteClickListener implements View.OnClickListener {
    final WebViewActivity2 activity;

    WebViewFavoriteClickListener(WebViewActivity2 webViewActivity2) {
        this.activity = webViewActivity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            // cid must parse as a long; a null or non-numeric cid throws, the catch ignores it and
            // the click has no effect.
            long longId = Long.parseLong(this.activity.cid);
            VideoFavoriteUtils.getInstance().setFavorite(v, !this.activity.collected, this.activity.type, longId);
            TagInfo tagInfo = new TagInfo();
            tagInfo.setTitle(this.activity.title);
            // The label follows collected: true logs "unfavorite", false logs "favorite".
            ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE, this.activity.collected ? "unfavorite" : "favorite", null, tagInfo);
        } catch (Exception e) {
        }
    }
}
