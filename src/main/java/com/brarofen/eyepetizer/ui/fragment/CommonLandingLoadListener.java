/*
 * Image load callback for the landing fragment that starts the fragment's icon animation once the
 * image has finished loading, so the animation waits for the image.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.widget.ImageView;

import com.facebook.imagepipeline.image.ImageInfo;
import com.brarofen.eyepetizer.image.LoadCallback;

class CommonLandingLoadListener implements LoadCallback {

  CommonLandingLoadListener(CommonLandingFragment fragment) {
    this.fragment = fragment;
  }

  final CommonLandingFragment fragment;

  @Override public void loadCompleted(ImageView image, ImageInfo imageInfo) {
    fragment.startIconAnimation();
  }

}
