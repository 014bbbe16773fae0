/*
 * RxJava callback for VideoStore.clearFavorites: it passes the Boolean result on to notifySuccess
 * or notifyFailure of the holder reached through the owning FavoriteResponseListener.
 */
package com.brarofen.eyepetizer.util;

import rx.functions.Action1;

class FavoriteResultAction implements Action1 {
    final FavoriteResponseListener owner;

    FavoriteResultAction(FavoriteResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object result) {
        // The result is cast and unboxed, so a null or non-Boolean value throws instead of
        // reporting failure.
        if ((Boolean) result) {
            VideoFavoriteUtils.notifySuccess(owner.holder.favoriteUtils);
        } else {
            VideoFavoriteUtils.notifyFailure(owner.holder.favoriteUtils);
        }
    }
}
