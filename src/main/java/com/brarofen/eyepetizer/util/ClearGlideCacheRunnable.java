/*
 * When run, clears Glide's disk cache for the application context; Glide requires this call off
 * the main thread, and the constructor ignores its argument.
 */
package com.brarofen.eyepetizer.util;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.EyepetizerApplication;

class ClearGlideCacheRunnable implements Runnable {

    ClearGlideCacheRunnable(ImageCacheManager imageCacheManager) {
    }

    @Override
    public void run() {
        Glide.get(EyepetizerApplication.getInstance()).clearDiskCache();
    }
}
