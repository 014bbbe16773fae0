package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.File;
import java.util.ArrayList;

import common.logger.Logger;

/**
 * Sends one ShareDetail to a platform: WeChat through WeChatClient, Weibo through WeiboClient, QQ
 * and QZone through the QQ SDK, copy link through the clipboard and "more" through the system
 * share sheet. The pictures are loaded by the callers (VideoShareUtil, CommonShareUtil, ShareHelper
 * ...); a missing thumbnail is replaced by the app icon.
 *
 * The detail of the last share handed to a platform is kept, so the platform's answer
 * (WXEntryActivity, WBShareResponseActivity, the QQ listener) can report it through
 * onShareSuccess.
 */
public class ShareUtil {
  private static final String TAG = ShareUtil.class.getSimpleName();
  private static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
  private static final String QQ_PACKAGE = "com.tencent.mobileqq";
  /**
   * WeChat drops a thumbnail over 32 KB, so thumbnails are scaled into this square first.
   */
  private static final int THUMB_SIZE = 150;

  /**
   * The detail last handed to a platform, until that platform reports success.
   */
  private static ShareDetail pendingShareDetail;

  /**
   * The video whose share board is open (VideoShareActivity), or 0.
   */
  private static int shareVideoId;

  /**
   * Don't let anyone instantiate this class.
   */
  private ShareUtil() {
  }

  /**
   * QQ and QZone shares (and QQ login) need the QQ client, found by its package name.
   */
  public static boolean isQQClientAvailable(Context context) {
    return AppUtils.isAppInstalled(context, QQ_PACKAGE);
  }

  public static void setShareVideoModel(int videoId) {
    shareVideoId = videoId;
  }

  /**
   * A platform reported that the share went through. The user is told, and when the server gave
   * the shared detail a callback URL, that URL is requested so the server can count the share.
   * The kept detail and video are cleared, so a later answer without a new share reports nothing
   * to the server.
   */
  public static void onShareSuccess(ShareDetail.SharePlatform platform) {
    ShareDetail detail = pendingShareDetail;
    pendingShareDetail = null;
    Logger.info(TAG, "share done: " + platform + " video " + shareVideoId);
    shareVideoId = 0;
    CommonUtils.showToastRes(R.string.share_success);
    if (detail != null && !TextUtils.isEmpty(detail.getCallbackUrl())) {
      NetHelper netHelper = new NetHelper();
      netHelper.setUrl(detail.getCallbackUrl());
      netHelper.prepare();
      netHelper.execute(null);
    }
  }

  /**
   * Puts the detail's share link (as UrlUtils builds it) on the clipboard.
   */
  public static void shareCopyLink(Activity activity, ShareDetail shareDetail) {
    if (shareDetail == null) {
      return;
    }
    String link = shareDetail.getShareUrl();
    if (TextUtils.isEmpty(link)) {
      CommonUtils.showToastRes(R.string.share_is_empty_tip);
      return;
    }
    ClipboardManager clipboard =
        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("share_link", link));
    CommonUtils.showToastRes(R.string.share_copy_link_done);
  }

  /**
   * A link share to a QQ chat; QQ loads the picture from imageUrl itself.
   */
  public static void shareToQQ(Activity activity, ShareDetail shareDetail, String imageUrl) {
    if (shareDetail == null) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
    params.putString(QQShare.SHARE_TO_QQ_TITLE, shareDetail.getTitle());
    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareDetail.getDescription());
    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareDetail.getShareUrl());
    if (!TextUtils.isEmpty(imageUrl)) {
      params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
    }
    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
    sendToQQ(activity, shareDetail, params, false);
  }

  /**
   * A picture share to a QQ chat. QQ reads pictures from a file, so the bitmap is written to the
   * cache folder first.
   */
  public static void shareToQQWithLocalImage(Activity activity, ShareDetail shareDetail,
      Bitmap bitmap) {
    Bundle params = localImageParams(activity, bitmap);
    if (params == null) {
      return;
    }
    sendToQQ(activity, shareDetail, params, false);
  }

  public static void shareToQQZone(Activity activity, ShareDetail shareDetail, String imageUrl) {
    if (shareDetail == null) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
    params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareDetail.getTitle());
    params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareDetail.getDescription());
    params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareDetail.getShareUrl());
    ArrayList<String> imageUrls = new ArrayList<>();
    if (!TextUtils.isEmpty(imageUrl)) {
      imageUrls.add(imageUrl);
    }
    params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
    sendToQQ(activity, shareDetail, params, true);
  }

  /**
   * QZone takes a local picture only through the QQ chat share with the QZone flag set.
   */
  public static void shareToQZoneWithLocalImage(Activity activity, ShareDetail shareDetail,
      Bitmap bitmap) {
    Bundle params = localImageParams(activity, bitmap);
    if (params == null) {
      return;
    }
    params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
    sendToQQ(activity, shareDetail, params, false);
  }

  /**
   * Text (title, description and link) with the bitmap, if any. imageUrl is where the bitmap was
   * loaded from; Weibo needs the picture itself, so it is not sent.
   */
  public static void shareToSinaWeibo(Activity activity, Bitmap bitmap, ShareDetail shareDetail,
      String imageUrl) {
    if (shareDetail == null) {
      return;
    }
    pendingShareDetail = shareDetail;
    if (!WeiboClient.shareToWeiboClient(activity, bitmap, buildShareText(shareDetail))) {
      CommonUtils.showToastRes(R.string.share_failed);
    }
  }

  public static void shareToSinaWithLocalImage(Activity activity, Bitmap bitmap,
      ShareDetail shareDetail) {
    shareToSinaWeibo(activity, bitmap, shareDetail, null);
  }

  /**
   * thumbBitmap is the small picture shown with a link, image the picture of an IMAGE detail. An
   * IMAGE detail without a picture loads it from its image URL first. Mini program details go to
   * the mini program; any other type is sent as its item type says (video or web page).
   */
  public static void shareToWeiXinChat(final Activity activity, Bitmap thumbBitmap, Bitmap image,
      final ShareDetail shareDetail) {
    shareToWeiXin(activity, thumbBitmap, image, shareDetail, false);
  }

  /**
   * As shareToWeiXinChat, to Moments. Moments can't open a mini program or play a video message,
   * so those are sent as the web page of their link.
   */
  public static void shareToWeiXinMoment(final Activity activity, Bitmap thumbBitmap, Bitmap image,
      final ShareDetail shareDetail) {
    shareToWeiXin(activity, thumbBitmap, image, shareDetail, true);
  }

  /**
   * Opens the system share sheet with the title and link, and the bitmap when there is one.
   */
  public static void shareUseSystem(final Activity activity, ShareDetail shareDetail,
      Bitmap bitmap) {
    if (shareDetail == null) {
      return;
    }
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_SUBJECT, shareDetail.getTitle());
    intent.putExtra(Intent.EXTRA_TEXT, buildShareText(shareDetail));
    intent.setType("text/plain");
    if (bitmap != null) {
      // The bitmap may belong to the image cache, so it is stored before leaving this thread.
      String imageUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
          shareDetail.getTitle(), shareDetail.getDescription());
      if (imageUri != null) {
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        intent.setType("image/*");
      }
    }
    pendingShareDetail = shareDetail;
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        activity.startActivity(
            Intent.createChooser(intent, activity.getString(R.string.share_title)));
      }
    });
  }

  private static void shareToWeiXin(final Activity activity, Bitmap thumbBitmap, Bitmap image,
      final ShareDetail shareDetail, final boolean moments) {
    if (shareDetail == null) {
      return;
    }
    final WeChatClient client = new WeChatClient();
    if (!client.isAppInstalled()) {
      CommonUtils.showToastRes(R.string.share_wechat_app_unsupport);
      return;
    }
    ShareDetail.ItemType itemType = shareDetail.getItemType();
    if (itemType == ShareDetail.ItemType.IMAGE) {
      if (image == null) {
        image = shareDetail.getImageBitmap();
      }
      if (image == null) {
        if (TextUtils.isEmpty(shareDetail.getImageUrl())) {
          CommonUtils.showToastRes(R.string.share_is_empty_tip);
          return;
        }
        CommonUtils.prefetchDecodedImage(shareDetail.getImageUrl(), true,
            new ImageLoadCallback() {
              @Override
              public void onLoadSuccess(String key, Bitmap bitmap) {
                sendImageToWeiXin(client, bitmap, shareDetail, moments);
              }

              @Override
              public void onLoadFail(String key, Throwable throwable) {
                CommonUtils.showToastRes(R.string.share_failed);
              }
            });
        return;
      }
      sendImageToWeiXin(client, image, shareDetail, moments);
      return;
    }
    pendingShareDetail = shareDetail;
    if (itemType == ShareDetail.ItemType.MINIAPP && !moments) {
      // shareToMiniApp recycles the bitmap it gets; the caller's may still be on screen or in
      // the image cache, so it gets a copy.
      Bitmap miniAppBitmap = thumbBitmap == null ? null : thumbBitmap.copy(
          thumbBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : thumbBitmap.getConfig(),
          false);
      WeChatClient.shareToMiniApp(activity, miniAppBitmap, shareDetail, client);
      return;
    }
    Bitmap thumb = buildThumb(activity, thumbBitmap);
    if (itemType == ShareDetail.ItemType.VIDEO && !moments) {
      client.shareVideoToSession(shareDetail.getTitle(), shareDetail.getDescription(), thumb,
          shareDetail.getShareUrl());
    } else if (moments) {
      client.shareUrlToMoments(shareDetail.getTitle(), shareDetail.getDescription(), thumb,
          shareDetail.getShareUrl());
    } else {
      client.shareUrlToSession(shareDetail.getTitle(), shareDetail.getDescription(), thumb,
          shareDetail.getShareUrl());
    }
  }

  private static void sendImageToWeiXin(WeChatClient client, Bitmap image,
      ShareDetail shareDetail, boolean moments) {
    pendingShareDetail = shareDetail;
    Bitmap thumb = ImageUtil.scaleImageWithoutLoss(image, THUMB_SIZE, THUMB_SIZE);
    if (moments) {
      client.shareImageToMoments(shareDetail.getTitle(), shareDetail.getDescription(), thumb,
          image);
    } else {
      client.shareImageToSession(shareDetail.getTitle(), shareDetail.getDescription(), thumb,
          image);
    }
  }

  /**
   * A copy scaled into THUMB_SIZE, made at once because the source may be the image cache's.
   */
  private static Bitmap buildThumb(Context context, Bitmap bitmap) {
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }
    return ImageUtil.scaleImageWithoutLoss(bitmap, THUMB_SIZE, THUMB_SIZE);
  }

  /**
   * Writes the bitmap to a file of the cache folder for QQ's image share. Null when there is no
   * bitmap or it can't be written (then the user is told).
   */
  private static Bundle localImageParams(Activity activity, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
        : activity.getCacheDir();
    File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
    if (!ImageUtil.saveBitmapToSD(bitmap, file.getAbsolutePath())) {
      CommonUtils.showToastRes(R.string.share_failed);
      return null;
    }
    Bundle params = new Bundle();
    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.getAbsolutePath());
    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
    return params;
  }

  private static void sendToQQ(Activity activity, final ShareDetail shareDetail, Bundle params,
      final boolean qzone) {
    Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
    pendingShareDetail = shareDetail;
    IUiListener listener = new IUiListener() {
      @Override
      public void onComplete(Object values) {
        onShareSuccess(qzone ? ShareDetail.SharePlatform.QQZONE : ShareDetail.SharePlatform.QQ);
      }

      @Override
      public void onError(UiError error) {
        Logger.info(TAG, "QQ share failed: " + error.errorMessage);
        CommonUtils.showToastRes(R.string.share_failed);
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onWarning(int code) {
      }
    };
    if (qzone) {
      tencent.shareToQzone(activity, params, listener);
    } else {
      tencent.shareToQQ(activity, params, listener);
    }
  }

  /**
   * Title, description and link, each only when set, one after the other.
   */
  private static String buildShareText(ShareDetail shareDetail) {
    StringBuilder text = new StringBuilder();
    appendText(text, shareDetail.getTitle());
    appendText(text, shareDetail.getDescription());
    appendText(text, shareDetail.getShareUrl());
    return text.toString();
  }

  private static void appendText(StringBuilder text, String part) {
    if (TextUtils.isEmpty(part)) {
      return;
    }
    if (text.length() > 0) {
      text.append(' ');
    }
    text.append(part);
  }
}
