/*
 * Swaps between two stacked SimpleDraweeView images with a cross-fade. The first URL is loaded
 * straight into the front view. Each later URL is prefetched, loaded into the hidden back view,
 * then faded in over 500 ms while the front fades out. After each fade the two view references
 * trade places, so frontImage again names the opaque view.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.image.LoadCallback;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

public class ImageCrossFader {
  private SimpleDraweeView frontImage;
  private SimpleDraweeView backImage;
  /**
   * Set by the first crossFadeTo call; before that there is no image to fade from.
   */
  boolean loaded = false;

  ImageCrossFader(SimpleDraweeView frontImage, SimpleDraweeView backImage) {
    this.frontImage = frontImage;
    this.backImage = backImage;
    // The back view starts fully transparent, so only the front view shows.
    UiUtils.setImageAlpha(backImage, 0);
  }

  public void crossFadeTo(String str) {
    if (!loaded) {
      // First call: there is nothing to fade from, so the image goes directly into the front view
      // and no animation runs.
      ImageLoader.loadImage(frontImage, str, 2131099902, null);
      loaded = true;
      return;
    }
    // The image is decoded ahead of time so the back view can be filled and faded at once; on
    // failure nothing changes and the current front image stays.
    CommonUtils.prefetchDecodedImage(str, true, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(final String imgUrl, Bitmap bitmap) {
        ImageLoader.loadImage(backImage, imgUrl, 0, new LoadCallback() {
          @Override
          public void loadCompleted(ImageView imageView, ImageInfo image) {
            // The alpha runs from 0 to 255; at a frame value of 100 the back view gets alpha 100
            // and the front 155, so the two always sum to 255.
            ValueAnimator animator = ValueAnimator.ofInt(0, 255);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
              @Override
              public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int i = (Integer) valueAnimator.getAnimatedValue();
                if (i != 255) {
                  UiUtils.setImageAlpha(backImage, i);
                  UiUtils.setImageAlpha(frontImage, 255 - i);
                  return;
                }
                // fade finished: the back image becomes the front one for the next swap
                UiUtils.setImageAlpha(backImage, 255);
                UiUtils.setImageAlpha(frontImage, 0);
                SimpleDraweeView tempView = frontImage;
                frontImage = backImage;
                backImage = tempView;
              }
            });
            animator.start();
          }
        });
      }

      @Override
      public void onLoadFail(String str, Throwable th) {
      }
    });
  }


}
