/*
 * Receives the share configuration once it has loaded, stores it on the owning ShareView and
 * replays a click on the originating view, so the share action runs again with the data present.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.view.View;

import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

/**
 * 分享配置加载完成后保存到分享视图，并重新触发点击
 */
class ShareModelCallback implements ShareCallback {
    final ShareView shareView;
    final View view;

    ShareModelCallback(ShareView shareView, View view) {
        this.shareView = shareView;
        this.view = view;
    }

    /**
     * Failures are ignored, so no click is replayed.
     */
    @Override
    public void onFailed(String s) {
    }

    @Override
    public void onShareLoaded(ShareModel shareModel) {
        if (shareModel == null) {
            return;
        }
        shareView.shareModel = shareModel;
        // 准备好后继续分享
        if (view != null) {
            view.performClick();
        }
    }
}
