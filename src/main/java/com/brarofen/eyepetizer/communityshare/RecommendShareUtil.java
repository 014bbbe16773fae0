package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;

/**
 * Shares a recommendation set (RecommendShareView). The set is a list of the user's picks and has
 * no cover of its own, so no picture is loaded: WeChat, Weibo and the system sheet show the app
 * icon, and QQ gets only the detail's image URL, if the server gave one.
 */
public class RecommendShareUtil {

  /**
   * Don't let anyone instantiate this class.
   */
  private RecommendShareUtil() {
  }

  private static Bitmap appIcon(Activity activity) {
    return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
  }

  public static void shareCopyLink(Activity activity, ShareDetail shareDetail) {
    ShareUtil.shareCopyLink(activity, shareDetail);
  }

  public static void shareToQQ(Activity activity, ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    ShareUtil.shareToQQ(activity, shareDetail, shareDetail.getImageUrl());
  }

  public static void shareToQQZone(Activity activity, ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    ShareUtil.shareToQQZone(activity, shareDetail, shareDetail.getImageUrl());
  }

  public static void shareToSinaWeibo(Activity activity, ShareDetail shareDetail) {
    ShareUtil.shareToSinaWeibo(activity, appIcon(activity), shareDetail, null);
  }

  public static void shareToWeiXinChat(Activity activity, ShareDetail shareDetail) {
    ShareUtil.shareToWeiXinChat(activity, appIcon(activity), null, shareDetail);
  }

  public static void shareToWeiXinMoment(Activity activity, ShareDetail shareDetail) {
    ShareUtil.shareToWeiXinMoment(activity, appIcon(activity), null, shareDetail);
  }

  public static void shareUseSystem(Activity activity, ShareDetail shareDetail) {
    ShareUtil.shareUseSystem(activity, shareDetail, appIcon(activity));
  }
}
