/*
 * Shares loaded page content to the platform named when the callback was built. onShareLoaded
 * resolves platformName to a SharePlatform, picks the matching part of the ShareModel and calls
 * the CommonShareUtil method for that platform, showing a toast when the name is unknown or a
 * needed client app is missing. onFailed shows the can_not_share message.
 */
package com.brarofen.eyepetizer.ui.activity;

import app.support.text.util.StringUtil;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.CommonUtils;

class WebViewShareCallback implements com.brarofen.eyepetizer.helper.ShareCallback {
    final WebViewActivity2 activity;
    final String platformName;

    WebViewShareCallback(WebViewActivity2 webViewActivity2, String str) {
        this.activity = webViewActivity2;
        this.platformName = str;
    }

    @Override // com.brarofen.eyepetizer.helper.ShareCallback
    public void onShareLoaded(ShareModel shareModel) {
        // An unrecognized name gives null and the can_not_share toast.
        ShareModel.ShareDetail.SharePlatform platform = ShareModel.ShareDetail.SharePlatform.getSharePlatformFromName(this.platformName);
        if (platform == null) {
            CommonUtils.showToastRes(R.string.can_not_share);
            return;
        }
        // The switch uses the enum's ordinal, so the case numbers depend on the order of
        // SharePlatform constants; 0 calls shareToWeiXinChat with getWeixinChat.
        switch (platform.ordinal()) {
            case 0:
                CommonShareUtil.shareToWeiXinChat(this.activity, shareModel.getWeixinChat());
                return;
            case 1:
                CommonShareUtil.shareToWeiXinMoment(this.activity, shareModel.getWeixinMoment());
                return;
            case 2:
                // Ordinals 2 and 3 both need the QQ client; without it the app_unsupport_share
                // toast shows and nothing is shared.
                if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
                    StringUtil.showResourceToast(R.string.app_unsupport_share);
                    return;
                } else {
                    CommonShareUtil.shareToQQ(this.activity, shareModel.getQq());
                    return;
                }
            case 3:
                if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
                    StringUtil.showResourceToast(R.string.app_unsupport_share);
                    return;
                } else {
                    CommonShareUtil.shareToQQZone(this.activity, shareModel.getQqZone());
                    return;
                }
            case 4:
            // Ordinals 4 and 5, and any above 7, share nothing and show no message.
            case 5:
            default:
                return;
            case 6:
                // Ordinal 6 first checks that the required app package is installed, showing a
                // fixed toast when it is not.
                if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
                    CommonUtils.showToast("\u672a\u5b89\u88c5\u5fae\u535a\u5ba2\u6237\u7aef");
                    return;
                } else {
                    CommonShareUtil.shareToSinaWeibo(this.activity, shareModel.getWeibo());
                    return;
                }
            case 7:
                // Ordinal 7 hands the getOthers content to shareUseSystem.
                CommonShareUtil.shareUseSystem(this.activity, shareModel.getOthers());
                return;
        }
    }

    @Override // com.brarofen.eyepetizer.helper.ShareCallback
    public void onFailed(String errorMsg) {
        CommonUtils.showToastRes(R.string.can_not_share);
    }
}
