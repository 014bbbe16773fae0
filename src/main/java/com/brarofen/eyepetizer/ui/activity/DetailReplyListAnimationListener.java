/*
 * Resets the list container of DetailReplyActivity to no layer type when its animation ends,
 * releasing the layer held while it animated.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

class DetailReplyListAnimationListener extends AnimationEndListener {

  private final DetailReplyActivity detailReplyActivity;

  DetailReplyListAnimationListener(DetailReplyActivity activity) {
    this.detailReplyActivity = activity;
  }

  @Override
  public void onAnimationEnded(Animation animation) {
    detailReplyActivity.listContainer.setLayerType(View.LAYER_TYPE_NONE, null);
  }
}
