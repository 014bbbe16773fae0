/*
 * Favorite button handler for the UGC detail web view: it toggles the favorite through
 * VideoFavoriteUtils and then logs a detailed click tagged with the fragment's title.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

class UgcFavoriteClickListener implements View.OnClickListener {
    final UgcDetailWebviewFragment fragment;

    UgcFavoriteClickListener(UgcDetailWebviewFragment ugcDetailWebviewFragment) {
        this.fragment = ugcDetailWebviewFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // The numeric id comes from shareTitle; a non-numeric value throws, the catch drops
            // it, and neither the update nor the log runs.
            long parseLong = Long.parseLong(this.fragment.shareTitle);
            VideoFavoriteUtils.getInstance().updateFavorite(view, !this.fragment.loggedIn, this.fragment.shareUrl, parseLong);
            TagInfo tagInfo = new TagInfo();
            tagInfo.setTitle(this.fragment.title3);
            // When loggedIn is true the update receives false and the log says "unfavorite";
            // otherwise it receives true and logs "favorite".
            ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE, this.fragment.loggedIn ? "unfavorite" : "favorite", (String) null, tagInfo);
        } catch (Exception e) {
        }
    }
}
