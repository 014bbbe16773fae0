/*
 * Runs when the search screen's animation ends. It switches the container's layer type back to
 * none, loads hot queries and recommendations, and only then attaches touch listeners to the
 * scroll view and the pager.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;

class SearchAnimationListener extends AnimationEndListener {
    final SearchActivity activity;

    SearchAnimationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnded(Animation animation) {
        activity.container.setLayerType(View.LAYER_TYPE_NONE, null);
        activity.fetchHotQuery();
        activity.getRecommendSearchList();
        // Each of the two views gets its own SearchTouchListener instance.
        activity.nestedScrollView.setOnTouchListener(new SearchTouchListener(activity));
        activity.viewpager.setOnTouchListener(new SearchTouchListener(activity));
    }
}
