package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.model.FollowModel;

/**
 * Follow button of a community follow card: it is offered only for an author not followed yet.
 * The card gives no follow at all for the user's own works.
 */
public class FollowButtonWithUgcPresenter extends FollowButtonPresenter {

  @Override
  protected boolean shouldShow(FollowModel follow) {
    return follow != null && !follow.isFollowed();
  }
}
