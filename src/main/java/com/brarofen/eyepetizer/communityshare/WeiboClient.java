/*
 * Shares text and images to Weibo through a single shared IWeiboShareAPI. The handle is created
 * and registered on first access and reused by both share methods. Each share method builds a
 * message and scales down large bitmaps before sending it through the shared handle.
 */
package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.BitmapCache;

public class WeiboClient {

  /**
   * Process-wide handle, set on the first call to getWeiboShareAPI and reused afterwards.
   */
  private static IWeiboShareAPI sWeiboShareAPI;

  private WeiboClient() {
  }

  public static IWeiboShareAPI getWeiboShareAPI() {
    if (sWeiboShareAPI == null) {
      sWeiboShareAPI = WeiboShareSDK
          .createWeiboAPI(EyepetizerApplication.getInstance(), "YOUR_WEIBO_APP_KEY");
      sWeiboShareAPI.registerApp();
    }
    return sWeiboShareAPI;
  }

  /**
   * Sends a multi-message carrying text plus an optional image and returns the SDK's result. An
   * empty or null text leaves the text object without text.
   */
  public static boolean shareToWeiboClient(Activity activity, Bitmap bitmap, String text) {
    IWeiboShareAPI mWeiboShareAPI = getWeiboShareAPI();
    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    TextObject mTextObject = new TextObject();
    if (!TextUtils.isEmpty(text)) {
      mTextObject.text = text;
    }
    weiboMessage.textObject = mTextObject;

    if (bitmap != null) {
      Bitmap sBitmap = bitmap;
      // Bitmaps over 2,000,000 bytes are scaled down first, e.g. a 1000x1000 ARGB_8888 bitmap uses
      // 4,000,000 bytes and is shrunk.
      if (sBitmap.getByteCount() > 2000000) {
        sBitmap = BitmapCache
            .scaleDownBitmap(sBitmap);
      }
      ImageObject mImageObject = new ImageObject();
      mImageObject.setImageObject(sBitmap);
      weiboMessage.imageObject = mImageObject;
    }

    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    // The current time in milliseconds serves as the transaction id.
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.multiMessage = weiboMessage;

    return mWeiboShareAPI.sendRequest(activity, request);

  }

  /**
   * Image-only variant using the single-message request. A null bitmap sends an empty message, and
   * the SDK's result is not returned.
   */
  public static void shareToWeiboClient(Activity activity, Bitmap bitmap) {
    IWeiboShareAPI mWeiboShareAPI = getWeiboShareAPI();

    WeiboMessage mWeiboMessage = new WeiboMessage();

    if (bitmap != null) {
      Bitmap sBitmap = bitmap;
      if (sBitmap.getByteCount() > 2000000) {
        sBitmap = BitmapCache
            .scaleDownBitmap(sBitmap);
      }
      ImageObject mImageObject = new ImageObject();
      mImageObject.setImageObject(sBitmap);
      mWeiboMessage.mediaObject = mImageObject;
    }
    SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.message = mWeiboMessage;
    mWeiboShareAPI.sendRequest(activity, request);
  }
}
