/*
 * Checks whether the start-page ad image from the configs needs prefetching and reports the
 * outcome to an AsyncCallback. Outstanding downloads are counted in the static pendingCount, which
 * StartPageAdLoadListener decrements on success and sets to -1 on failure.
 */
package com.brarofen.eyepetizer.service;

import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.AsyncCallback;
import com.brarofen.eyepetizer.util.CommonUtils;

public class StartPageAdHelper {
    /**
     * Starts at -1 and is reset to 0 each time a check finds an ad.
     */
    static int pendingCount = -1;

    static void checkStartPageAd(ConfigsBean configs, AsyncCallback callback) {
        if (configs == null) {
            AsyncCallback.postFailure(callback, null);
            return;
        }
        ConfigsBean.StartPageAd startPageAd = configs.getStartPageAd();
        if (startPageAd == null) {
            AsyncCallback.postFailure(callback, null);
            return;
        }
        pendingCount = 0;
        if (startPageAd.getStyle() != null &&
                (startPageAd.getStyle().equals("single_image_ad") || startPageAd.getStyle().equals("multi_image_ad"))) {
            String url = AdCacheHelper.getAdaptiveVideoUrl(startPageAd.body);
            // Only one image is checked per call, so pendingCount ends at 0 or 1. At 0 the image
            // was already cached, and that case is reported through postFailure.
            if (!CommonUtils.isImageCached(url)) {
                pendingCount++;
                CommonUtils.prefetchToDiskCache(url, true, new StartPageAdLoadListener(callback));
            }
            if (pendingCount == 0) {
                AsyncCallback.postFailure(callback, null);
            }
        }
    }
}
