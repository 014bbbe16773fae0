/*
 * Waits for the sequential metadata syncs of every uploaded image. Once all have finished, it
 * publishes the location-based work with the album, point-of-interest and image details from the
 * upload info. The publish result, like a sync failure, goes to an UploadSubscriber that forwards
 * it to the PublishCallback built in LbsUploadManager.upload.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.PoiItem;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageBean;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import common.logger.Logger;

import java.util.Arrays;

import rx.Observer;

class MediaSyncObserver implements Observer {
    final LbsUploadCallback uploadCallback;
    final PublishManager.UploadSuccessBean successBean;

    MediaSyncObserver(LbsUploadCallback uploadCallback, PublishManager.UploadSuccessBean successBean) {
        this.uploadCallback = uploadCallback;
        this.successBean = successBean;
    }

    @Override
    public void onCompleted() {
        Log.i("LbsUploadManger", "sync all success");
        LbsUploadManager uploadManager = uploadCallback.uploadManager;
        LbsUploadInfo uploadInfo = uploadCallback.uploadInfo;
        String imageUrls = successBean.getImageUrls();
        PublishManager.PublishCallback callback = uploadCallback.callback;
        // The joined URL string is sent whole, and its first entry becomes the cover.
        String[] urls = imageUrls.split(",");
        PoiItem poiItem = uploadInfo.subImageGroup.getPoiItem();
        LbsImageSubGroup subImageGroup = uploadInfo.subImageGroup;
        LbsImageGroup imageGroup = uploadInfo.imageGroup;
        // Width and height come from the first image of the sub-group, so that list must not be
        // empty.
        int width = subImageGroup.getLbsImageBeanList().get(0).width;
        int height = subImageGroup.getLbsImageBeanList().get(0).height;
        // Sends longitude before latitude, and uses the sub-group POI for the title, city and id.
        // The displayed POI's province, city, area name and title are joined with "|||", so four
        // parts a, b, c and d become a|||b|||c|||d.
        ApiManager.getPushApi()
                .publishLbsWorks(null, imageUrls, 0, subImageGroup.getUiDescription(), height, width, uploadInfo.getTagId(),
                        poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude(), null, 0,
                        poiItem.getTitle(), poiItem.getCityName(), imageGroup.getLocationTitle(), urls[0],
                        imageGroup.getFormattedTime(),
                        TextUtils.join("|||",
                                Arrays.asList(new String[]{subImageGroup.getDisplayPoiItem().getProvinceName(),
                                        subImageGroup.getDisplayPoiItem().getCityName(), subImageGroup.getDisplayPoiItem().getAdName(),
                                        subImageGroup.getDisplayPoiItem().getTitle()})),
                        uploadInfo.poiRange + "", poiItem.getPoiId(), imageGroup.getBusinessAlbumId())
                .subscribe(new UploadSubscriber(uploadManager, callback));
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LbsUploadManger", "sync error");
        // Hands the throwable to the onError(Throwable) that UploadSubscriber inherits from
        // BaseSubscriber, with the same callback used for publishing.
        new UploadSubscriber(uploadCallback.uploadManager, uploadCallback.callback).onError(e);
    }

    @Override
    public void onNext(Object o) {
        // Each sync result is only logged; publishing waits for onCompleted.
        NewApiResult newApiResult = (NewApiResult) o;
        Logger.info("LbsUploadManger", "sync one success");

    }
}
