package com.brarofen.eyepetizer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * Bitmaps made from views (posters, share cards) and image file sizes.
 */
public class BitmapUtil {

    /**
     * Draws the view as it is laid out into a new bitmap. A view that was never laid out is
     * measured at its wrap-content size first. Null if the view is null or memory runs out.
     */
    public static Bitmap viewToBitmap(View view) {
        return UiUtils.getViewBitmap(view);
    }

    public static Bitmap createBitmapFromView(View view) {
        return viewToBitmap(view);
    }

    public static Bitmap createShareBitmap(View view) {
        return viewToBitmap(view);
    }

    public static Bitmap createFromView(View view) {
        return viewToBitmap(view);
    }

    public static Bitmap captureView(View view) {
        return viewToBitmap(view);
    }

    /**
     * {width, height} of the image file, read from its header without decoding the pixels. A file
     * that is not an image gives {-1, -1}.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
