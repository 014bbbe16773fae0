/*
 * Turns the outcome of a Fresco bitmap data source into ImageLoadCallback calls, and each call is
 * handed to ThreadHelper.runOnMainThread with the key the load was started with. A failed source
 * passes on its failure cause, and a null bitmap is reported as a failure. Any other bitmap goes
 * to onLoadSuccess. When the listener is null, every outcome is dropped.
 */
package com.brarofen.eyepetizer.util;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BitmapLoadSubscriber extends BaseBitmapDataSubscriber {
    final ImageLoadCallback listener;
    final String key;
    /**
     * When true, the listener receives the result of Bitmap.createBitmap(bitmap) rather than the
     * bitmap the pipeline passed in.
     */
    final boolean copyBitmap;

    BitmapLoadSubscriber(ImageLoadCallback listener, String key, boolean copyBitmap) {
        this.listener = listener;
        this.key = key;
        this.copyBitmap = copyBitmap;
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        if (listener != null) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFail(key, dataSource.getFailureCause());
                }
            });
        }
    }

    @Override
    public void onNewResultImpl(@Nullable final Bitmap bitmap) {
        if (bitmap == null) {
            if (listener != null) {
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFail(key, new Exception("bitmap is null"));
                    }
                });
            }
            return;
        }
        Bitmap bitmap1 = bitmap;
        if (copyBitmap) {
            try {
                // If this throws OutOfMemoryError, bitmap1 still holds the pipeline's bitmap, so
                // the load is still reported as a success with that bitmap.
                bitmap1 = Bitmap.createBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            final Bitmap finalRet = bitmap1;
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadSuccess(key, finalRet);
                }
            });
        }
    }
}
