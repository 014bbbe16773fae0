/*
 * Receives the result of a Fresco pipeline decode started for a plain ImageView. On success it
 * copies the bitmap and posts a task to the given handler; that task sets the copy on the view and
 * reports a BitmapImage to the LoadCallback. On failure it reports null info. ImageLoader builds
 * the handler from the calling thread's looper, so the view is updated on that thread.
 */
package com.brarofen.eyepetizer.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.Nullable;

class BitmapLoadCallback extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
    final ImageView imageView;
    final Handler handler;
    final LoadCallback callback;

    BitmapLoadCallback(ImageView imageView, Handler handler, LoadCallback callback) {
        this.imageView = imageView;
        this.handler = handler;
        this.callback = callback;
    }

    // Fetch failed: report without image info
    @Override
    public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
  		if(callback != null) {
			callback.loadCompleted(imageView, null);
		}
    }

    // Decoded bitmap: show a copy on the handler's thread
    @Override
    public void onNewResultImpl(@Nullable final Bitmap bitmap) {
        // With no bitmap or no view, nothing is posted and the callback is not invoked.
        if (bitmap != null && imageView != null) {
            // The copy is needed because the pipeline releases its bitmap once this callback
            // returns, and the posted task runs later.
            final Bitmap copyBitmap = Bitmap.createBitmap(bitmap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(copyBitmap);
                    if(callback != null) {
                        callback.loadCompleted(imageView, new BitmapImage(bitmap, null));
                    }
                }
            });
        }
    }
}
