/*
 * Receives the medal card's background image, scales it so its longer side is at most 1000 px, and
 * sets it on the card. It then starts the icon load, whose callback finishes the card. Its fields
 * hold the views, model, helper and callback from buildMedalCard for MedalIconLoadCallback to
 * read.
 */
package com.brarofen.eyepetizer.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;

 class MedalCardImageLoader implements ImageLoadCallback {
  final
  ImageView imageView;
  final
  SimpleDraweeView iconView;
  final
  View cardView;
  final
  MedalCardDialogHelper.BitmapCallback callback;
  final
  MedalCardModel model;
  final
   MedalCardDialogHelper helper;

  MedalCardImageLoader(MedalCardDialogHelper helper,
      ImageView bgView,
      MedalCardModel cardModel,
      SimpleDraweeView iconView,
      View cardView,
      MedalCardDialogHelper.BitmapCallback callback) {
    this.helper = helper;
    this.imageView = bgView;
    this.model = cardModel;
    this.iconView = iconView;
    this.cardView = cardView;
    this.callback = callback;
  }

  @Override
  public void onLoadSuccess(String url, Bitmap bitmap) {
    if(bitmap != null && bitmap.getHeight() > 0) {
      int width = 0;
      int height = 0;
      Bitmap bg = bitmap;
      int maxCube = 1000;
      // 长边超过1000时按比例缩小
      if (bitmap.getWidth() > bitmap.getHeight()) {
        if (bitmap.getWidth() > maxCube) {
          width = maxCube;
          height = (int) (bitmap.getHeight() / (float) bitmap.getWidth() * maxCube);
        }
      } else {
        if (bitmap.getHeight() > maxCube) {
          height = maxCube;
          width = (int) (bitmap.getWidth() / (float) bitmap.getHeight() * maxCube);
        }
      }

      if (width != 0 && height != 0) {
        try {
          // An out-of-memory error gets one retry; if that or anything else fails, the background
          // is set to null.
          try {
            bg = Bitmap.createScaledBitmap(bitmap, width, height, false);
          } catch (OutOfMemoryError error) {
            bg = Bitmap.createScaledBitmap(bitmap, width, height, false);
          }
        } catch (Throwable throwable) {
          bg = null;
        }
      }
      imageView.setImageBitmap(bg);
    }
    // Runs even when the bitmap was null or empty, so the icon still loads.
    CommonUtils.prefetchSmallImage(model.getMedalIcon(), new MedalIconLoadCallback(this));
  }

  @Override
  public void onLoadFail(String url, Throwable e) {
    // empty
  }
}
