package com.brarofen.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding, scaling and saving.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Pixel size of an image file.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Reads only the header; 0 x 0 when the file is missing or not an image.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return decodeBitmap(path, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Decodes the file so that it fits in maxWidth x maxHeight, subsampling by powers of two and
     * then scaling down the rest of the way. A limit of 0 or less means no limit on that side.
     * Returns null when the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        if (path == null) {
            return null;
        }
        ImageSize size = getImageSize(path);
        if (size.width <= 0 || size.height <= 0) {
            return null;
        }
        int limitWidth = maxWidth > 0 ? maxWidth : size.width;
        int limitHeight = maxHeight > 0 ? maxHeight : size.height;
        int sampleSize = 1;
        // Halving stops while the next step would still be at least the limit, e.g. 4000 px into
        // 1000 px decodes at 1/4.
        while (size.width / (sampleSize * 2) >= limitWidth && size.height / (sampleSize * 2) >= limitHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return scaleDown(bitmap, limitWidth, limitHeight);
    }

    /**
     * Scales the bitmap to fit in maxWidth x maxHeight, keeping its aspect ratio. A bitmap that
     * already fits is returned as is; otherwise the original is left to the caller.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Scales to fit in width x height keeping the aspect ratio, up or down, so nothing is cut
     * off: 600 x 300 into 150 x 150 gives 150 x 75.
     */
    public static Bitmap scaleImageWithoutLoss(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (newWidth == bitmap.getWidth() && newHeight == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Rotates clockwise by the given degrees; 0 (or a multiple of 360) returns the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] bitmapToPNGBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Shrinks the bitmap until it takes at most maxBytes of memory, keeping the aspect ratio. The
     * original is recycled when a smaller copy was made and {@code recycleOld} is set.
     */
    public static Bitmap getMemoryLimitBitmap(Bitmap bitmap, int maxBytes, boolean recycleOld) {
        if (bitmap == null || maxBytes <= 0 || bitmap.getByteCount() <= maxBytes) {
            return bitmap;
        }
        // Memory grows with the square of the side, so the side scales with the square root.
        double scale = Math.sqrt(maxBytes / (double) bitmap.getByteCount());
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (recycleOld && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Saves as PNG when the path ends in ".png" and as JPEG (quality 100) otherwise.
     */
    public static boolean saveBitmapToSD(Bitmap bitmap, String path) {
        if (path == null) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return savePicToPath(bitmap, new File(path), format);
    }

    /**
     * Saves as JPEG, lowering the quality in steps of 10 (down to 10) until the file is at most
     * maxBytes. False when even the lowest quality is too large or writing fails.
     */
    public static boolean saveBitmapToSDByMaxSize(Bitmap bitmap, String path, int maxBytes) {
        if (bitmap == null || path == null) {
            return false;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (out.size() > maxBytes) {
            return false;
        }
        FileOutputStream fileOut = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            fileOut = new FileOutputStream(file);
            out.writeTo(fileOut);
            fileOut.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.close(fileOut);
        }
    }

    /**
     * Writes the bitmap to {@code file} in the given format at full quality, making parent
     * folders as needed.
     */
    public static boolean savePicToPath(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean written = bitmap.compress(format, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.close(out);
        }
    }
}
