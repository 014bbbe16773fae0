package com.brarofen.eyepetizer.ui.fragment;

import android.animation.Animator;

import com.brarofen.eyepetizer.ui.view.OverPageLinearLayout;
import com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener;

/**
 * Ends a pull past the first or last page of the old detail page. Released past the threshold, the
 * loading view slides in and the previous or next page of videos loads once it is in place; where
 * there is nothing to load, or when the pull is abandoned, everything slides back.
 */
class NewVideoDetailOverPageListener implements OverPageLinearLayout.OnRefreshListener {
  final NewVideoDetailFragment fragment;

  NewVideoDetailOverPageListener(NewVideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(OverPageLinearLayout.Mode mode) {
    fragment.pendingAnimation = false;
    if (mode == OverPageLinearLayout.Mode.PULL_FROM_START) {
      if (fragment.presenter.getCurrentPosition() == 0) {
        // Nothing lies before the first video.
        NewVideoDetailFragment.animateLeftLoadingOut(fragment, null);
        return;
      }
      NewVideoDetailFragment.animateLeftLoadingIn(fragment, new OneShotAnimatorListener() {
        @Override
        public void onAnimationAborted(Animator animation) {
          fragment.presenter.loadPreviousList();
        }
      });
    } else {
      if (!fragment.presenter.hasMore()) {
        NewVideoDetailFragment.animateRightLoadingIn(fragment, false);
        return;
      }
      NewVideoDetailFragment.animateRightLoadingOut(fragment, new OneShotAnimatorListener() {
        @Override
        public void onAnimationAborted(Animator animation) {
          fragment.presenter.loadMoreList();
        }
      });
    }
  }

  @Override
  public void onCancel(OverPageLinearLayout.Mode mode) {
    fragment.pendingAnimation = false;
    if (mode == OverPageLinearLayout.Mode.PULL_FROM_START) {
      NewVideoDetailFragment.animateLeftLoadingOut(fragment, null);
    } else {
      NewVideoDetailFragment.animateRightLoadingIn(fragment, false);
    }
  }
}
