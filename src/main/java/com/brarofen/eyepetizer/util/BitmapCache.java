/*
 * Keeps decoded bitmaps in one shared LRU cache whose limit is a tenth of the heap limit, with two
 * static helpers that shrink images before they are stored: one rescales a bitmap already in
 * memory, the other subsamples while decoding from a file. Callers get the shared cache through
 * getInstance and then use put, get and remove by string key.
 */
package com.brarofen.eyepetizer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.util.LruCache;

public class BitmapCache {

    private LruCache<String, Bitmap> cache;
    private static BitmapCache instance;

    public BitmapCache() {
        // Sizes are kept in kilobytes so the limit and sizeOf use the same unit; e.g. a 256 MB
        // heap limit is 262144 KB and gives a 26214 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 10;
        Log.d("memory", "FilterImageCacheUtil: " + cacheSize / 1024);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry counts by its pixel byte size in KB, so eviction follows memory use
                // rather than the number of entries.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static Bitmap scaleDownBitmap(Bitmap photo) {
        final int photoWidth = photo.getWidth();
        final int photoHeight = photo.getHeight();
        double scaleFactor = 1;
        // The limit is about 1414 px per side; a 2828x1000 photo gets a factor near 0.5 and
        // becomes about 1414x500, while images inside the limit come back as the same object.
        double scale = Math.sqrt(1000 * 2000);
        if (photoWidth > scale || photoHeight > scale) {
            scaleFactor = Math.min(scale / photoWidth, scale / photoHeight);
            Matrix matrix = new Matrix();
            matrix.postScale((float) scaleFactor, (float) scaleFactor);
            return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        }
        return photo;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills in outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(filePath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller rounded ratio wins; e.g. 4000x3000 requested at 1000x1000 gives width
            // ratio 4 and height ratio 3, so inSampleSize is 3.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        options.inSampleSize = inSampleSize;
        // ARGB_4444 stores two bytes per pixel instead of the four of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
    /**
     * Creates the shared cache on first use; synchronized so that concurrent first calls build
     * just one instance.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public void put(String key, Bitmap bitmap) {
        // An existing entry under the same key is kept, so a second put with that key does not
        // replace it.
        if (cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void remove(String key) {
        cache.remove(key);
    }

}
