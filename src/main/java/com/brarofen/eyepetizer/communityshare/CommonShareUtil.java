package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;

/**
 * Shares a ShareDetail that stands alone (web pages, topics, tags, pictures, profiles): the only
 * picture is the detail's own image URL, loaded here and handed to ShareUtil. A failed or missing
 * image still shares, with a null bitmap. A null detail (the platform has no entry in the share
 * model) shares nothing.
 */
public class CommonShareUtil {

  /**
   * Don't let anyone instantiate this class.
   */
  private CommonShareUtil() {
  }

  public static void shareCopyLink(Activity activity, ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    ShareUtil.shareCopyLink(activity, shareDetail);
  }

  /**
   * QQ loads the picture from the URL itself.
   */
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

  public static void shareToSinaWeibo(final Activity activity, final ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    final String imageUrl = shareDetail.getImageUrl();
    if (TextUtils.isEmpty(imageUrl)) {
      ShareUtil.shareToSinaWeibo(activity, null, shareDetail, imageUrl);
      return;
    }
    CommonUtils.prefetchSmallImage(imageUrl, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String key, Bitmap bitmap) {
        ShareUtil.shareToSinaWeibo(activity, bitmap, shareDetail, imageUrl);
      }

      @Override
      public void onLoadFail(String key, Throwable throwable) {
        ShareUtil.shareToSinaWeibo(activity, null, shareDetail, imageUrl);
      }
    });
  }

  /**
   * IMAGE details share the picture itself, which ShareUtil loads from the same URL; the others
   * get it as their thumbnail.
   */
  public static void shareToWeiXinChat(final Activity activity, final ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    String imageUrl = shareDetail.getImageUrl();
    if (shareDetail.getItemType() == ShareDetail.ItemType.IMAGE || TextUtils.isEmpty(imageUrl)) {
      ShareUtil.shareToWeiXinChat(activity, null, null, shareDetail);
      return;
    }
    CommonUtils.prefetchDecodedImage(imageUrl, true, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String key, Bitmap bitmap) {
        ShareUtil.shareToWeiXinChat(activity, bitmap, null, shareDetail);
      }

      @Override
      public void onLoadFail(String key, Throwable throwable) {
        ShareUtil.shareToWeiXinChat(activity, null, null, shareDetail);
      }
    });
  }

  /**
   * Same flow as shareToWeiXinChat, sent to Moments.
   */
  public static void shareToWeiXinMoment(final Activity activity, final ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    String imageUrl = shareDetail.getImageUrl();
    if (shareDetail.getItemType() == ShareDetail.ItemType.IMAGE || TextUtils.isEmpty(imageUrl)) {
      ShareUtil.shareToWeiXinMoment(activity, null, null, shareDetail);
      return;
    }
    CommonUtils.prefetchDecodedImage(imageUrl, true, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String key, Bitmap bitmap) {
        ShareUtil.shareToWeiXinMoment(activity, bitmap, null, shareDetail);
      }

      @Override
      public void onLoadFail(String key, Throwable throwable) {
        ShareUtil.shareToWeiXinMoment(activity, null, null, shareDetail);
      }
    });
  }

  public static void shareUseSystem(final Activity activity, final ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    String imageUrl = shareDetail.getImageUrl();
    if (TextUtils.isEmpty(imageUrl)) {
      ShareUtil.shareUseSystem(activity, shareDetail, null);
      return;
    }
    CommonUtils.prefetchSmallImage(imageUrl, new ImageLoadCallback() {
      @Override
      public void onLoadSuccess(String key, Bitmap bitmap) {
        ShareUtil.shareUseSystem(activity, shareDetail, bitmap);
      }

      @Override
      public void onLoadFail(String key, Throwable throwable) {
        ShareUtil.shareUseSystem(activity, shareDetail, null);
      }
    });
  }
}
