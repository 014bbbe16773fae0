/*
 * Receives the cast SDK's relevant-info results, but the constructor ignores its manager argument
 * and both callbacks have empty bodies, so these results go nowhere.
 */
package com.brarofen.eyepetizer.player.cast.manager;

import com.hpplay.sdk.source.api.IRelevantInfoListener;

class RelevantInfoCallback extends IRelevantInfoListener {
    RelevantInfoCallback(CastSdkManager manager) {
    }

    @Override
    // com.hpplay.sdk.source.api.IRelevantInfoListener
    public void onSendRelevantInfoResult(int result, String msg) {
    }

    @Override
    // com.hpplay.sdk.source.api.IRelevantInfoListener
    public void onReverseInfoResult(int what, String msg) {
    }
}
