/*
 * Passes Fresco drawee controller events to a LoadCallback together with the target view. A
 * failure reports null info, the final image reports its ImageInfo, and intermediate images are
 * not reported.
 */
package com.brarofen.eyepetizer.image;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;

class ControllerImageListener extends com.facebook.drawee.controller.BaseControllerListener {

    final LoadCallback callback;
    final ImageView imageView;

    ControllerImageListener(LoadCallback listener, ImageView target) {
        callback = listener;
        imageView = target;
    }

    // Load failed: report without image info
    @Override
    public void onFailure(String id, Throwable throwable) {
        if (callback != null) {
            callback.loadCompleted(imageView, null);
        }
    }

    // Final image set: report its info
    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
        // The object is cast to ImageInfo; a null imageInfo passes through as null.
        ImageInfo info = (ImageInfo) imageInfo;
        if(callback != null) {
            callback.loadCompleted(imageView, info);
        }
    }
}
