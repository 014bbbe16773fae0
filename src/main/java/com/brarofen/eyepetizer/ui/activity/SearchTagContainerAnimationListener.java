/*
 * Resets the container of SearchTagActivity to no layer type when its animation ends, releasing
 * the layer held while it animated.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

class SearchTagContainerAnimationListener extends AnimationEndListener {

  private final SearchTagActivity searchTagActivity;

  SearchTagContainerAnimationListener(SearchTagActivity activity) {
    this.searchTagActivity = activity;
  }

  @Override
  public void onAnimationEnded(Animation animation) {
    searchTagActivity.container.setLayerType(View.LAYER_TYPE_NONE, null);
  }
}
