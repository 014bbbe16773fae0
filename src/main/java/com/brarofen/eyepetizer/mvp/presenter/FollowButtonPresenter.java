/*
 * Shows or hides the card's follow button on each bind, and passes the follow to the button when
 * it is shown. A layout without the button is skipped.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.FollowButtonModel;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.ui.view.FollowButton;

/**
 * Binds the card's follow button to what the card follows. Cards that follow nothing hide it.
 */
public class FollowButtonPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    FollowButton followButton = (FollowButton) view().findViewById(R.id.follow);
    if (followButton == null) {
      return;
    }
    // A model that does not implement FollowButtonModel counts as following nothing, so its button
    // is hidden.
    FollowModel follow = model instanceof FollowButtonModel ? ((FollowButtonModel) model).getFollow() : null;
    if (!shouldShow(follow)) {
      followButton.setVisibility(View.GONE);
      return;
    }
    followButton.setVisibility(View.VISIBLE);
    followButton.bindFollow(follow);
  }

  /**
   * Subclasses narrow when the button appears; this base shows it for any follow.
   */
  protected boolean shouldShow(FollowModel follow) {
    return follow != null;
  }
}
