/*
 * Image-load callback for the header dialog: on success it shows the loaded bitmap in the dialog's
 * animated image view and starts the dialog's animation on it.
 */
package com.brarofen.eyepetizer.ui.view;

import android.graphics.Bitmap;
import android.view.View;

import com.brarofen.eyepetizer.util.ImageLoadCallback;

class ImageHeaderLoadListener implements ImageLoadCallback {

    final ImageHeaderDialog dialog;

    ImageHeaderLoadListener(ImageHeaderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadSuccess(String imageUrl, Bitmap loadedImage) {
        // Does nothing when no animation is set or the bitmap has zero size.
        if (dialog.imageAnimation != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
            dialog.aniamteImage.setVisibility(View.VISIBLE);
            dialog.aniamteImage.setImageBitmap(loadedImage);
            dialog.aniamteImage.startAnimation(dialog.imageAnimation);
        }
    }

    @Override
    public void onLoadFail(String imageUrl, Throwable t) {

    }
}
