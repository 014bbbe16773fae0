/*
 * Receives the follow API result for one FollowClickListener. On success it marks that listener's
 * metro data as followed and puts the holder's button into the same followed state that
 * FeedUserHolder.onBindBody shows. On error it shows a toast and changes no state.
 */
package com.brarofen.eyepetizercard.holders.card;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

class FollowCallback implements CardAPIUtil.CardAPIUtilListener {
    final FollowClickListener listener;

    FollowCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void doFollowSuccess(String code, String message) {
        // The flag is set on the bound MetroData object, so a later rebind of the same data takes
        // the followed branch.
        listener.data.followed = true;

        listener.holder.v_action.setImageResource(R.drawable.login_man);
        listener.holder.v_action.setOnClickListener(null);
    }

    @Override
    public void doFollowError(int code, String message) {
        CommonUtils.showToast("关注失败");

        String TAG = ((CardHolder) listener.holder).TAG;
    }
}
