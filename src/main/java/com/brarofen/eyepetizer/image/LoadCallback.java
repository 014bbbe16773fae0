/*
 * Completion hook for image loads; info is null when the load failed.
 */
package com.brarofen.eyepetizer.image;

import android.widget.ImageView;

import com.facebook.imagepipeline.image.ImageInfo;

public interface LoadCallback {
    void loadCompleted(ImageView target, ImageInfo info);
}
