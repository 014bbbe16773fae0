/*
 * Wraps a decoded Android Bitmap as a Fresco ImageInfo, so a bitmap fetched for a plain ImageView
 * can be reported through the same LoadCallback as drawee loads. Width and height come from the
 * bitmap, extras are empty and quality is always full.
 */
package com.brarofen.eyepetizer.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.util.HashMap;
import java.util.Map;

class BitmapImage implements ImageInfo {
    private final Bitmap bitmap;

    BitmapImage(Bitmap bitmap, BitmapLoadCallback callback) {
        this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Map<String, Object> getExtras() {
        // A new empty map on each call, so a caller that edits it affects no other caller.
        return new HashMap<>();
    }

    @Override
    public int getHeight() {
        // A null bitmap reports 0 for both dimensions instead of throwing.
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public QualityInfo getQualityInfo() {
        // A decoded bitmap is complete.
        return ImmutableQualityInfo.FULL_QUALITY;
    }

}
