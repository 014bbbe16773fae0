/*
 * On a successful load, shows the bitmap in the medal dialog's center image if it has nonzero
 * width and height; a failed load changes nothing.
 */
package com.brarofen.eyepetizer.ui.view;

import android.graphics.Bitmap;
import android.view.View;

import com.brarofen.eyepetizer.util.ImageLoadCallback;

class ImageMedalLoadListener implements ImageLoadCallback {

    final ImageMedalDialog dialog;

    ImageMedalLoadListener(ImageMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadSuccess(String imageUrl, Bitmap loadedImage) {
        if (loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
            dialog.centerImage.setVisibility(View.VISIBLE);
            dialog.centerImage.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadFail(String imageUrl, Throwable t) {

    }
}
