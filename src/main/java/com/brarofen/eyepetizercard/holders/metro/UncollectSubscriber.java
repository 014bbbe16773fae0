/*
 * Receives the response to an uncollect request sent from the holder's collection button. On
 * success it calls cancelCollectSuccess, which clears the collected flag and lowers the count,
 * never below zero. Errors are passed only to the base class.
 */
package com.brarofen.eyepetizercard.holders.metro;

import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;

class UncollectSubscriber extends FastSubscriber<NetResultImpl> {
    final FeedItemDetailWithHighlightTopicHolder holder;

    UncollectSubscriber(FeedItemDetailWithHighlightTopicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        super.onError(statusCode, errorMessage);
        String TAG = holder.TAG;
    }

    @Override
    public void onSuccess(NetResult<NetResultImpl> netResult) {
        super.onSuccess(netResult);
        holder.cancelCollectSuccess();
    }

}
