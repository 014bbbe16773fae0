package com.brarofen.eyepetizer.util;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

/**
 * Reports a prefetch into the disk cache to an ImageLoadCallback on the main thread, tagged with
 * key. A prefetch brings no bitmap, so success is reported with null. A null listener turns every
 * callback into a no-op.
 */
class ImageFetchSubscriber extends BaseDataSubscriber<Void> {
    final ImageLoadCallback listener;
    final String key;

    ImageFetchSubscriber(ImageLoadCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    protected void onNewResultImpl(DataSource<Void> dataSource) {
        if (listener != null && dataSource.isFinished()) {
            ThreadHelper.runOnMainThread(() -> listener.onLoadSuccess(key, null));
        }
    }

    @Override
    protected void onFailureImpl(DataSource<Void> dataSource) {
        if (listener != null) {
            final Throwable cause = dataSource.getFailureCause();
            ThreadHelper.runOnMainThread(() -> listener.onLoadFail(key, cause));
        }
    }
}
