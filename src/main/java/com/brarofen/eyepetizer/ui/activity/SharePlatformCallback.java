/*
 * Share callback for the web view screen. Once share content loads, it resolves the platform name
 * given at construction and sends the matching part of the ShareModel through CommonShareUtil.
 * Some platforms first need their client app installed. A load failure or an unrecognized platform
 * name shows an error toast.
 */
package com.brarofen.eyepetizer.ui.activity;

import shared.text.format.util.StringUtil;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.CommonUtils;

class SharePlatformCallback implements ShareCallback {

  final WebViewActivity activity;
  final String platformName;

  SharePlatformCallback(WebViewActivity activity, String platformName) {
    this.activity = activity;
    this.platformName = platformName;
  }

  @Override
  public void onShareLoaded(ShareModel model) {
    ShareModel.ShareDetail.SharePlatform sharePlatform = ShareModel.ShareDetail.SharePlatform
        .getSharePlatformFromName(platformName);
    if (sharePlatform != null) {
      // dispatch on the platform's position in the SharePlatform enum
      switch (sharePlatform.ordinal()) {
        // This branch needs the Weibo client app; when it is missing, a toast is shown and nothing
        // is shared.
        case 6:
          if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
            CommonUtils.showToast("未安装微博客户端");
            return;
          }
          CommonShareUtil.shareToSinaWeibo(activity, model.getWeibo());
          break;
        // Both QQ branches check for the QQ client and stop with a toast when it is absent.
        case 3:
          if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
            StringUtil.showToast(2131952458);
            return;
          }
          CommonShareUtil.shareToQQZone(activity, model.getQqZone());
          break;
        // The two WeChat branches share without any installed-app check.
        case 1:
          CommonShareUtil.shareToWeiXinMoment(activity, model.getWeixinMoment());
          break;
        case 0:
          CommonShareUtil.shareToWeiXinChat(activity, model.getWeixinChat());
          break;
        case 2:
          if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
            StringUtil.showToast(2131952458);
            return;
          }
          CommonShareUtil.shareToQQ(activity, model.getQq());
          break;
        // System share sends the model's others content.
        case 7:
          CommonShareUtil.shareUseSystem(activity, model.getOthers());
          break;
      }
    } else {
      CommonUtils.showToastRes(2131952828);

    }
  }

  @Override
  public void onFailed(String message) {
    CommonUtils.showToastRes(2131952828);
  }
}
