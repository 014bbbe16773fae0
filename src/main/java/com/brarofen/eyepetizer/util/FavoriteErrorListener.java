/*
 * Volley error callback for a favorites request: any network or server error ends the operation
 * through VideoFavoriteUtils.notifyFailure on the holder's favoriteUtils.
 */
package com.brarofen.eyepetizer.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The holder is shared with FavoriteResponseListener, so both the error and the response path
 * report to the same favoriteUtils.
 */
class FavoriteErrorListener implements Response.ErrorListener {
    final VideoFavoriteUtils.FavoriteCallbackHolder holder;

    FavoriteErrorListener(VideoFavoriteUtils.FavoriteCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VideoFavoriteUtils.notifyFailure(holder.favoriteUtils);
    }
}
