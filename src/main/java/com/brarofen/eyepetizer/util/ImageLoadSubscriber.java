package com.brarofen.eyepetizer.util;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

/**
 * b reports failure with a null throwable, c reports success with a null bitmap, and a and d are
 * ignored. Callbacks run on the calling thread.
 */
class ImageLoadSubscriber implements DataSubscriber<Void> {

    final ImageLoadCallback listener;
    final String key;

    ImageLoadSubscriber(ImageLoadCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void b(DataSource<Void> dataSource) {
        if (listener != null) {
            listener.onLoadFail(key, null);
        }
    }

    @Override
    public void a(DataSource<Void> dataSource) {

    }

    @Override
    public void c(DataSource<Void> dataSource) {
        if (listener != null) {
            listener.onLoadSuccess(key, null);
        }
    }

    @Override
    public void d(DataSource<Void> dataSource) {

    }
}
