package com.brarofen.eyepetizer.upload;

import android.util.Log;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.manager.PublishManager;

import common.logger.Logger;

import rx.Observer;

/**
 * Publishes the image model after every sync request completes. Under Rx rules onCompleted does
 * not follow an error, so publish is not called; onError reports the failure to the callback.
 */
class MediaSyncObserver implements Observer {
    final ImageUploadCallback callback;
    final PublishManager.UploadSuccessBean result;

    MediaSyncObserver(ImageUploadCallback imageUploadCallback, PublishManager.UploadSuccessBean uploadSuccessBean) {
        this.callback = imageUploadCallback;
        this.result = uploadSuccessBean;
    }

    @Override
    public void onNext(Object o) {
        Logger.info("UploadBizManger", "sync one success");
    }

    @Override
    public void onError(Throwable e) {
        Log.i("UploadBizManger", "sync error");
        BaseSubscriber.Failure failure = BaseSubscriber.Failure.of(e);
        this.callback.onError(failure.code, failure.message);
    }

    @Override
    public void onCompleted() {
        Log.i("UploadBizManger", "sync all success");
        // Passes the uploaded image urls. Cover url, video url and listener are all null for
        // images.
        PublishManager.getInstance().publish(this.callback.model, this.result.getImageUrls(), null, null, null);
    }
}
