package com.brarofen.eyepetizer.util;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

/**
 * onFailure reports failure with a null throwable, onNewResult reports success with a null bitmap,
 * and onCancellation and onProgressUpdate are ignored. Callbacks run on the calling thread.
 */
class ImageLoadSubscriber implements DataSubscriber<Void> {

    final ImageLoadCallback listener;
    final String key;

    ImageLoadSubscriber(ImageLoadCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onFailure(DataSource<Void> dataSource) {
        if (listener != null) {
            listener.onLoadFail(key, null);
        }
    }

    @Override
    public void onCancellation(DataSource<Void> dataSource) {

    }

    @Override
    public void onNewResult(DataSource<Void> dataSource) {
        if (listener != null) {
            listener.onLoadSuccess(key, null);
        }
    }

    @Override
    public void onProgressUpdate(DataSource<Void> dataSource) {

    }
}
