/*
 * Resizes the player layers of a rich-text video holder to the proportions of a loaded cover
 * bitmap, using the poster image's current width.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Bitmap;

import com.brarofen.eyepetizer.util.CommonUtils;

class CoverSizeTask implements Runnable {
    final CoverImageTarget target;
    final Bitmap bitmap;

    CoverSizeTask(CoverImageTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // height that keeps the bitmap's aspect ratio at the poster's width
        final int ratio = (int) (this.target.textHolder.posterImage.getWidth() / ((1.0f * this.bitmap.getWidth()) / this.bitmap.getHeight()));
        // Example: a poster 1080 wide and a 1920x1080 bitmap give 1080 / 1.777… = 607.5, truncated
        // to 607; all three layers get that same height.
        CommonUtils.setViewHeight(this.target.textHolder.videoLayer, ratio);
        CommonUtils.setViewHeight(this.target.textHolder.playerFrame, ratio);
        CommonUtils.setViewHeight(this.target.textHolder.overlayFrame, ratio);
    }
}
