/*
 * Callback that TopicIntroHolder.toggleFollow passes to an unfollow request. On success it clears
 * the data's tagFollowed flag and sets the follow button to the icon onBindBody shows for a topic
 * that is not followed.
 */
package com.brarofen.eyepetizercard.holders.card;

import androidx.core.content.ContextCompat;

import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

class UnfollowListener implements CardAPIUtil.CardAPIUtilListener {
    final TopicIntroHolder holder;
    final Metro.MetroData data;

    UnfollowListener(TopicIntroHolder holder, Metro.MetroData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void doUnfollowSuccess() {
        data.tagFollowed = false;
        this.holder.v_follow.setImageDrawable(ContextCompat.getDrawable(this.holder.getContext(), 2131755045));
    }
}
