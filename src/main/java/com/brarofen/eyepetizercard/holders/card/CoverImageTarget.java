/*
 * Glide target that shows a decoded cover bitmap in its image view as usual. It then posts a
 * CoverSizeTask on the holder's poster image, so the video-related layers are resized to the
 * bitmap's proportions.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverImageTarget extends BitmapImageViewTarget {
    final RichTextDetail.RichTextVideoHolder textHolder;

    CoverImageTarget(RichTextDetail.RichTextAdapter adapter, ImageView view, RichTextDetail.RichTextVideoHolder textHolder) {
        super(view);
        this.textHolder = textHolder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        // Posting runs the resize later on the poster view's message queue rather than inside this
        // Glide callback.
        this.textHolder.posterImage.post(new CoverSizeTask(this, resource));
    }
}
