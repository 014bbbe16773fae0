/*
 * Handles a tap on the follow button for one bound user. When an account is logged in, it sends a
 * follow request for the user's uid and ugcType with a FollowCallback. Otherwise it opens the
 * account screen and sends no request.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.View;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

/**
 * Step1 用户点击关注
 */
class FollowClickListener implements View.OnClickListener {
    /**
     * The holder and data are captured at bind time. FollowCallback reads both to set the followed
     * flag and update the button.
     */
    final FeedUserHolder holder;
    final Metro.MetroData data;

    FollowClickListener(FeedUserHolder holder, Metro.MetroData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            CardAPIUtil.getInstance().follow(data.uid, data.ugcType, new FollowCallback(this));
        } else {
            AccountHelper.startAccountActivity(holder.getContext(), false, null, null, null);
        }
    }
}
