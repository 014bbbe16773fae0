/*
 * Completes the medal card once its icon loads: it sets the icon, captures the whole card view as
 * the helper's share bitmap, and hands that bitmap to the callback.
 */
package com.brarofen.eyepetizer.helper;

import android.graphics.Bitmap;

import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.ImageLoadCallback;

 class MedalIconLoadCallback implements ImageLoadCallback {
  final
  MedalCardImageLoader loader;

 MedalIconLoadCallback(MedalCardImageLoader imageLoader) {
  loader = imageLoader;
  }

  @Override
  public void onLoadSuccess(String url, Bitmap bitmap) {
    // A null or empty icon stops here, so no bitmap is made and the callback is not called.
    if(bitmap != null && bitmap.getHeight() > 0){
      loader.iconView.setImageBitmap(bitmap);
      loader.helper.shareBitmap = BitmapUtil.createBitmapFromView(loader.cardView);
      if(loader.callback != null) {
        loader.callback.onBitmapReady(loader.helper.shareBitmap);
      }
    }
  }

  @Override
  public void onLoadFail(String url, Throwable e) {
    // empty
  }
}
