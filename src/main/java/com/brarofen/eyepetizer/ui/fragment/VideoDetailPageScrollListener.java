/*
 * Turns over-scroll pulls on the video detail pager into edge feedback. A pull past the first or
 * last page either slides the loading view and records a rotation, or drags the page container
 * with a forecast or end notice. Any other pull resets the loading translation. An edge pull sets
 * pendingAnimation, which gates the layout preparation.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.OverPageLinearLayout;

class VideoDetailPageScrollListener implements OverPageLinearLayout.OnTouchEventListener {
  private final NewVideoDetailFragment fragment;

  VideoDetailPageScrollListener(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPull(OverPageLinearLayout.State state, OverPageLinearLayout.Mode mode,
      float scrollValue, float currentValue) {
    // Pulls may still arrive after the fragment is gone, and in that case nothing is touched.
    if (!ManagerUtils.isFragmentAlive(fragment)) {
      return;
    }

    // The layout refresh and margins run only while no edge pull is pending, so they run once
    // until something clears the flag.
    if (!fragment.pendingAnimation) {
      fragment.updateLoadingLayout();

      fragment.leftLoadingView.setMargin(true);
      fragment.rightLoadingView.setMargin(false);
    }

    // only follow the finger when dragging past the first or last page
    boolean edgeDrag = false;
    if (null != fragment.viewPager) {
      if (fragment.viewPager.getCurrentItem() == 0 && scrollValue > 0
              || (fragment.viewPager.getCurrentItem() == fragment.viewPager.getAdapter().getCount() - 1 && scrollValue < 0)) {
        edgeDrag = true;
      }
    }
    if (!edgeDrag) {
      NewVideoDetailFragment.setLoadingTranslation(fragment, 0);
    } else {
      switch (mode) {
        case PULL_FROM_START:

          fragment.leftLoadingView.getIconGroupView().setVisibility(View.VISIBLE);
          fragment.leftLoadingView.getForecastTextView().setVisibility(View.INVISIBLE);

          // At presenter position 0 the icons hide, and the container itself follows the finger
          // instead of the loading view.
          if (fragment.presenter.getCurrentPosition()==0) {

            fragment.leftLoadingView.getIconGroupView().setVisibility(View.INVISIBLE);

            if (fragment.presenter.shouldShowForecast()) {
              fragment.leftLoadingView.getForecastTextView().setVisibility(View.VISIBLE);
            }

            // The container follows only while the pull is under 35% of the screen width: on a
            // 1080-pixel screen a pull of 300 moves it, while a pull of 400 leaves it where it
            // was.
            if (Math.abs(scrollValue) < fragment.screenWidth * 0.35f) {
              fragment.leftLoadingView.updateOffset(scrollValue);
              fragment.fragmentContainer.setTranslationX(scrollValue);
            }
          } else {
            fragment.rotation = (int) scrollValue;
            NewVideoDetailFragment.setLoadingTranslation(fragment, scrollValue);
          }
          break;
        case PULL_FROM_END:

          fragment.rightLoadingView.getIconGroupView().setVisibility(View.VISIBLE);

          // With more items the pull drives the loading view; otherwise the end notice shows and
          // the icons dim to 40%.
          if (fragment.presenter.hasMore()) {
            fragment.rotation = (int) scrollValue;
            NewVideoDetailFragment.setLoadingTranslation(fragment, scrollValue);
          } else {
            fragment.rightLoadingView.getEndTextView().setVisibility(View.VISIBLE);
            fragment.rightLoadingView.getIconGroupView().setAlpha(0.4f);

            if (Math.abs(scrollValue) < fragment.screenWidth * 0.35f) {
              fragment.rightLoadingView.updateOffset(scrollValue);
              fragment.fragmentContainer.setTranslationX(scrollValue);
            }
          }
          break;
      }

      fragment.pendingAnimation = true;
    }
  }
}
