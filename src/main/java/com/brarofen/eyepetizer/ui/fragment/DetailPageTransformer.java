/*
 * Page transformer for the video detail pager that hands the parallax movement to the fragment
 * and, for a page leaving to the left, fades the play and dismiss icons.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.util.UiUtils;

class DetailPageTransformer implements ViewPager.PageTransformer {
  final NewVideoDetailFragment fragment;

  DetailPageTransformer(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void transformPage(View view, float position) {
    NewVideoDetailFragment.applyParallaxFrame(fragment, view, position);
    float abs = Math.abs(position);
    // fade the icons out and back in while the page moves off to the left
    if (position >= -1.0f && position < 0.0f) {
      // Position -0.25 gives alpha 127, -0.5 gives 0, and positions near 0 or -1 approach 255.
      int alpha = (int) (Math.abs(abs - 0.5f) * 2.0f * 255.0f);
      UiUtils.setImageAlpha(fragment.playIconImageView, alpha);
      UiUtils.setImageAlpha(fragment.dismissIcon, alpha);
    }
  }
}
