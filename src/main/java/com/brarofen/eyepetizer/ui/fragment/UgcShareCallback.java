/*
 * Once a ShareModel arrives, sends its content for the platform named by platformName to the
 * matching CommonShareUtil helper, first checking that the needed client is installed where
 * required. Unknown names and load failures both end in the share-failed toast.
 */
package com.brarofen.eyepetizer.ui.fragment;

import base.app.util.common.StringUtil;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.CommonUtils;

class UgcShareCallback implements ShareCallback {
  final UgcDetailWebviewFragment fragment;
  final String platformName;

  UgcShareCallback(final UgcDetailWebviewFragment fragment, final String platformName) {
    this.fragment = fragment;
    this.platformName = platformName;
  }

  @Override
  public void onShareLoaded(ShareModel shareModel) {
    // Resolved on each load; a name with no platform match stops here.
    ShareModel.ShareDetail.SharePlatform sharePlatform = ShareModel.ShareDetail.SharePlatform.getSharePlatformFromName
        (platformName);
    if (sharePlatform == null) {
      CommonUtils.showToast(R.string.share_failed_tip);
      return;
    }

    // Dispatch is by enum ordinal, so it depends on the declaration order of SharePlatform;
    // ordinals 4, 5 and above 7 do nothing.
    switch (sharePlatform.ordinal()) {
      case 0:
        CommonShareUtil.shareToWeiXinChat(fragment.getActivity(), shareModel
            .getWeixinChat());
        break;

      case 1:
        CommonShareUtil.shareToWeiXinMoment(fragment.getActivity(), shareModel
            .getWeixinMoment());
        break;

      case 2:
        // Cases 2 and 3 need the same client; without it a toast is shown and nothing is shared.
        if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
          StringUtil.showToast(R.string.no_qqclient_tips);
          return;
        }
        CommonShareUtil.shareToQQ(fragment.getActivity(), shareModel.getQq());
        break;

      case 3:
        if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
          StringUtil.showToast(R.string.no_qqclient_tips);
          return;
        }
        CommonShareUtil.shareToQQZone(fragment.getActivity(), shareModel.getQqZone());
        break;

      case 6:
        // Checks the client by package name and shows a literal toast text rather than a string
        // resource.
        if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
          CommonUtils.showToast("未安装微博客户端");
          return;
        }
        CommonShareUtil.shareToSinaWeibo(fragment.getActivity(), shareModel.getWeibo());
        break;

      case 7:
        // Case 7 needs no client check.
        CommonShareUtil.shareUseSystem(fragment.getActivity(), shareModel.getOthers());
        break;

      default:
        break;
    }
  }

  @Override
  public void onFailed(String errorMsg) {
    CommonUtils.showToast(R.string.share_failed_tip);
  }
}
