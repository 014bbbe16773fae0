/*
 * Takes the medal API reply and copies its maximum duration and maximum level into the
 * AccountManager2 singleton, where openPictureSelector later reads the duration. Errors are only
 * logged, so the stored limits keep their earlier values.
 */
package com.brarofen.eyepetizer.util;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.MedalMaxResult;

import common.logger.Logger;

/**
 * Stores the upload limits returned by the medal API.
 */
class MedalMaxSubscriber extends BaseSubscriber {
    @Override
    public void onError(int statusCode, String errorMsg) {
        Logger.e("Morgan", "onError"+statusCode+" "+errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        MedalMaxResult res = (MedalMaxResult)result;
        AccountManager2.getInstance().setUploadVideoDuration(res.getMaxDuration());
        AccountManager2.getInstance().setMaxLevel(res.getMaxLevel());
        Logger.d("Morgan", "res:"+res.toString());
    }
}
