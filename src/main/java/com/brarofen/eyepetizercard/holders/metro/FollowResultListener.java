/*
 * Applies a follow result to one metro card. On success it marks the metro as followed and swaps
 * the user view's follow icon. On failure it only shows a toast.
 */
package com.brarofen.eyepetizercard.holders.metro;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

class FollowResultListener implements CardAPIUtil.CardAPIUtilListener {

  final Metro metro;

  final ChildCardFeedUser user;
  FollowResultListener(ChildCardFeedUser user, Metro metro) {
    this.user = user;
    this.metro = metro;
  }

  @Override
  public void doFollowSuccess(String followerIconUrl, String followerIdString) {
    metro.metroData.followed = true;
    user.ivFollow.setImageResource(2131755040);
    // Clearing the listener stops further follow requests from this icon once the follow has
    // succeeded.
    user.ivFollow.setOnClickListener(null);
  }

  @Override
  public void doFollowError(int errorCode, String message) {
    CommonUtils.showToast("关注失败");
  }
}
