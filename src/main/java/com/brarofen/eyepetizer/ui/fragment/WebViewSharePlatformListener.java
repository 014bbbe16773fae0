package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * The web tab's share: once the share content has loaded, sends it to the platform the page named
 * (WebViewFragment's share and shareVideo bridge calls), from the activity the fragment is in.
 */
class WebViewSharePlatformListener implements ShareCallback {

  final WebViewFragment fragment;
  final String platformName;

  WebViewSharePlatformListener(WebViewFragment fragment, String platformName) {
    this.fragment = fragment;
    this.platformName = platformName;
  }

  @Override
  public void onShareLoaded(ShareModel model) {
    ShareModel.ShareDetail.SharePlatform sharePlatform = ShareModel.ShareDetail.SharePlatform
        .getSharePlatformFromName(platformName);
    // A fragment no longer in an activity has nothing to share from.
    Activity activity = fragment.getActivity();
    if (sharePlatform == null || activity == null) {
      CommonUtils.showToastRes(R.string.share_failed);
      return;
    }
    // The cases follow the SharePlatform declaration order, as the web view activities' share
    // callbacks do; ordinals 4, 5 and any above 7 share nothing.
    switch (sharePlatform.ordinal()) {
      case 0:
        CommonShareUtil.shareToWeiXinChat(activity, model.getWeixinChat());
        break;
      case 1:
        CommonShareUtil.shareToWeiXinMoment(activity, model.getWeixinMoment());
        break;
      case 2:
        if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
          CommonUtils.showToastRes(R.string.not_install_qq_tips);
          return;
        }
        CommonShareUtil.shareToQQ(activity, model.getQq());
        break;
      case 3:
        if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
          CommonUtils.showToastRes(R.string.not_install_qq_tips);
          return;
        }
        CommonShareUtil.shareToQQZone(activity, model.getQqZone());
        break;
      case 6:
        if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
          CommonUtils.showToast("未安装微博客户端");
          return;
        }
        CommonShareUtil.shareToSinaWeibo(activity, model.getWeibo());
        break;
      case 7:
        CommonShareUtil.shareUseSystem(activity, model.getOthers());
        break;
      default:
        break;
    }
  }

  @Override
  public void onFailed(String message) {
    CommonUtils.showToastRes(R.string.share_failed);
  }
}
