package com.brarofen.eyepetizer.util;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public interface ImageLoadCallback {

    /**
     * 成功回调
     */
    void onLoadSuccess(String key, Bitmap bitmap);

    /**
     * 失败回调
     */
    void onLoadFail(String key, Throwable throwable);
}
