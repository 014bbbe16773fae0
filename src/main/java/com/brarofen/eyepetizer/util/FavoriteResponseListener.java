/*
 * Handles the Volley response of a favorites request. An ErrorBean with error code 0 or -3 leads
 * to VideoStore.clearFavorites, whose Boolean result FavoriteResultAction turns into success or
 * failure. A null bean or any other code fails at once.
 */
package com.brarofen.eyepetizer.util;

import com.android.volley.Response;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.localstore.VideoStore;

class FavoriteResponseListener implements Response.Listener {
    final VideoFavoriteUtils.FavoriteCallbackHolder holder;

    FavoriteResponseListener(VideoFavoriteUtils.FavoriteCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object object) {
        // The response object must be an ErrorBean, or this cast throws ClassCastException.
        ErrorBean bean = (ErrorBean) object;
        if (bean != null && (bean.getErrorCode() == 0 || bean.getErrorCode() == -3)) {
            VideoStore.clearFavorites(new FavoriteResultAction(this));
        } else {
            VideoFavoriteUtils.notifyFailure(holder.favoriteUtils);
        }
    }
}
