/*
 * Handles a follow success for a slide-user holder. It turns the follow view grey with a new icon
 * and removes its click listener. Half a second later, on the main thread, it passes the same user
 * icon and id to the holder's own listener.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;

import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

class SlideUserFollowListener implements CardAPIUtil.CardAPIUtilListener {

  final SlideUserHolder holder;

  SlideUserFollowListener(SlideUserHolder holder) {
    this.holder = holder;
  }

  @Override
  public void doFollowSuccess(String userIcon, String userId) {
    holder.v_follow.setImageResource(2131755046);
    holder.v_follow.setBackgroundColor(Color.parseColor("#bdbdbd"));
    holder.v_follow.setOnClickListener(null);
    ThreadHelper.postToMainDelayed(() -> {
      // The check runs when the delayed task fires, so the call goes to whatever listener the
      // holder has after 500 ms, or to none.
      if (holder.cardAPIUtilListener != null) {
        holder.cardAPIUtilListener.doFollowSuccess(userIcon, userId);
      }
    }, 500L);
  }
}
