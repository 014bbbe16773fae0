/*
 * Handles the reply to a request for an album id for TfLbsImagesActivity. On success it stores the
 * id in the activity's image group; on an error, or a reply with no id, it shows a toast and
 * closes the activity.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.ui.lbsui.beans.sync.AlbumInit;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class ImagesIdSubscriber extends BaseSubscriber {
    final TfLbsImagesActivity activity;

    ImagesIdSubscriber(TfLbsImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int i, String str) {
        CommonUtils.showToast("获取相册id失败，请重新获取:" + i);
        this.activity.finish();
    }

    @Override
    public void onSuccess(Object obj) {
        // Both the result and its album id must be present; if either is null it falls through to
        // the toast and finish below.
        if (((NewApiResult) obj).getResult() != null && ((AlbumInit) ((NewApiResult) obj).getResult()).getAlbumId() != null) {
            this.activity.imageGroup.setBusinessAlbumId(((AlbumInit) ((NewApiResult) obj).getResult()).getAlbumId());
            return;
        }
        CommonUtils.showToast("获取相册id失败，请重新获取");
        this.activity.finish();
    }
}
