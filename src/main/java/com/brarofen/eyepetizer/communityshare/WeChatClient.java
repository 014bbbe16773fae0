/*
 * Wraps the WeChat open SDK to send shares and mini-program launches. Instance state is three
 * lazily created IWXAPI handles, each registered with its own app id on first use. getClient()
 * selects one of them using a label from the cached common-init config, defaulting to the
 * "eyepetizer_new" handle. The static mini-program helpers build WXMiniProgramObject or
 * WXLaunchMiniProgram requests and send them through a WeChatClient. The instance share methods
 * wrap text, image, webpage or video objects into WXMediaMessage and route them through
 * shareToMoments or shareToSession, which set the transaction tag and scene.
 */
package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

public class WeChatClient {
  /**
   * Labels accepted by getClient(String); each selects one IWXAPI handle registered with a
   * different app id.
   */
  public static final String WAN_DOU_JIA = "wandoujia";
  public static final String KAI_YAN = "eyepetizer";
  public static final String SHI_XIANG = "eyepetizer_new";
  private static final String TAG = WeChatClient.class.getSimpleName();
  private static final String TYPE_MOMENT = "moment";
  private static final String TYPE_SESSION = "session";

  /**
   * Threshold compared against the API level the installed WeChat app reports, deciding whether
   * moments shares can target the timeline scene.
   */
  private static final int SUPPORT_TIMELINE_VERSION = 0x21020001;

  /**
   * Tags a request with its type plus the current time in milliseconds, e.g. "session:<millis>",
   * so separate requests carry distinct transaction strings.
   */
  private static String buildTransaction(String type) {
    return String.format("%s:%d", type, System.currentTimeMillis());
  }

  // Shrinks the original bitmap step by step until its PNG thumbnail fits within 128 KB.
  private static byte[] getThumbData(Bitmap bitmap, int width, int heigth) {
    Bitmap scaledBitmap = ImageUtil.scaleImageWithoutLoss(bitmap, width, heigth);
    byte[] bytes = ImageUtil.bitmapToPNGBytes(scaledBitmap);
    Logger.debug("Tester",
        new StringBuilder("byteSize:").append(bytes.length).append(" width:").append(scaledBitmap.getWidth())
            .append(" height:").append(scaledBitmap.getHeight()).toString());
    // Each retry rescales from the original bitmap, 50 pixels smaller in both dimensions, e.g.
    // 600x600, then 550x550, then 500x500, until the PNG is at most 131072 bytes.
    if (bytes.length > 128 * 1024) {
      return getThumbData(bitmap, width - 50, heigth - 50);
    }
    return bytes;
  }

  public static void openMiniApp(String userName, String path, String miniprogramType) {
    openMiniApp(userName, path, miniprogramType, null);
  }

  /**
   * Shows a toast on the main thread and returns when WeChat is not installed, because this can be
   * called off the main thread.
   */
  public static void openMiniApp(String userName, String path, String miniprogramType,
                                 WeChatClient client) {
    if (client == null) {
      client = new WeChatClient();
    }
    if (!client.isAppInstalled()) {
      ThreadHelper.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          CommonUtils.showToast(
              EyepetizerApplication.getInstance().getString(R.string.share_wechat_app_unsupport));
        }
      });
      return;
    }
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = userName;
    req.path = path;
    int type = 0;
    // A missing or non-numeric type leaves 0, e.g. "2" gives 2 while "abc" or null gives 0.
    try {
      type = Integer.parseInt(miniprogramType);
    } catch (NumberFormatException e) {

    }
    req.miniprogramType = type;
    client.getClient().sendReq(req);
  }

  /**
   * Sends a mini-program card to a WeChat chat. The thumbnail comes from the given bitmap or the
   * launcher icon and is scaled to 150x150. The source bitmap is recycled right after scaling, so
   * callers must not use it afterwards.
   */
  public static void shareToMiniApp(Activity videoActivity, Bitmap bitmap,
                                    final ShareDetail shareDetail, WeChatClient client) {
    if (shareDetail == null) {
      return;
    }
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(videoActivity.getResources(), R.mipmap.ic_launcher);
    }
    Bitmap scaledBitmap = ImageUtil.scaleImageWithoutLoss(bitmap, 150, 150);
    bitmap.recycle();
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
    // The environment string maps "preview" and "2" to preview, "1" to test, and "0" or any other
    // value, including null, to release.
    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
    if ("preview".equalsIgnoreCase(shareDetail.getEnv())) {
      miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
    } else if ("0".equalsIgnoreCase(shareDetail.getEnv())) {
      miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
    } else if ("1".equalsIgnoreCase(shareDetail.getEnv())) {
      miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
    } else if ("2".equalsIgnoreCase(shareDetail.getEnv())) {
      miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
    }
    // A fixed default user name applies unless the share detail supplies one.
    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
    if (!TextUtil.isEmpty(shareDetail.getUserName())) {
      miniProgramObj.userName = shareDetail.getUserName();
    }

    // With no explicit path, one is derived from the share URL's query parameters. A missing
    // parameter is concatenated as the text "null", and a null share URL is parsed as an empty
    // string.
    if (!TextUtil.isEmpty(shareDetail.getPath())) {
      miniProgramObj.path = shareDetail.getPath();
    } else {
      Uri uri = Uri.parse(shareDetail.getShareUrl() != null ? shareDetail.getShareUrl() : "");
      Log.d(TAG, "shareToMiniApp: url:" + shareDetail.getShareUrl());
      String pid = uri.getQueryParameter("pid");
      String tid = uri.getQueryParameter("tid");
      String nid = uri.getQueryParameter("nid");
      String vid = uri.getQueryParameter("vid");
      String path;
      // PGC sources open the author page keyed by pid. URLs containing "tag_square" open the tag
      // page with tid and nid. Everything else opens the detail page keyed by vid, e.g. vid=123
      // with source name "Foo" gives "/pages/detail/detail?id=123&from=appshare&type=foo".
      if (ShareDetail.SourceType.PGC().equals(shareDetail.getSourceType())) {
        path = "/pages/author/author?id=" + pid + "&type=PGC";
      } else if (shareDetail.getShareUrl() != null && shareDetail.getShareUrl().contains("tag_square")) {
        path = "/pages/tag-square/tag-square?tagid=" + tid + "&nid=" + nid;
      } else {
        path = "/pages/detail/detail?id=" + vid + "&from=appshare&type="
            + (shareDetail.getSourceType().name != null
                ? shareDetail.getSourceType().name.toLowerCase()
                : "");
      }
      Log.d(TAG, "shareToMiniApp: path" + path);
      miniProgramObj.path = path;
    }
    // The webpage URL falls back to a fixed site address when the share URL is empty.
    if (TextUtil.isEmpty(shareDetail.getShareUrl())) {
      miniProgramObj.webpageUrl = "http://www.videoshare.example/";
    } else {
      miniProgramObj.webpageUrl = shareDetail.getShareUrl();
    }

    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
    msg.title = shareDetail.getTitle();

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("webpage");
    msg.thumbData = ImageUtil.bitmapToPNGBytes(scaledBitmap);
    req.message = msg;
    // Mini-program cards are always sent to a chat session, never the timeline.
    req.scene = SendMessageToWX.Req.WXSceneSession;
    client.getClient().sendReq(req);
  }

  public static void shareToMiniApp(Bitmap bitmap, String title, String path, String userName) {
    shareToMiniApp(bitmap, title, path, userName, "0");
  }

  /**
   * Static variant without an activity or client. It falls back to the launcher icon when no
   * bitmap is given, uses a fixed webpage URL and a default user name when none is passed, and
   * sends through a fresh WeChatClient.
   */
  public static void shareToMiniApp(Bitmap bitmap, String title, String path, String userName, String miniprogramType) {
    if (bitmap == null) {
      bitmap = BitmapFactory
          .decodeResource(EyepetizerApplication.getInstance().getResources(), R.mipmap.ic_launcher);
    }
    // Parsing failure leaves the mini-program type at 0; the one-argument-shorter overload always
    // passes "0".
    int type = 0;
    try {
      type = Integer.parseInt(miniprogramType);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
    miniProgramObj.webpageUrl = "http://www.videoshare.example/";
    miniProgramObj.miniprogramType = type;
    if (TextUtils.isEmpty(userName)) {
      userName = "YOUR_MINI_PROGRAM_ID";
    }
    miniProgramObj.userName = userName;
    miniProgramObj.path = path;
    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
    msg.title = title;
    // Thumbnail sizing starts at 600x600 and shrinks through getThumbData; the bitmap is recycled
    // only after the thumbnail bytes exist.
    msg.thumbData = getThumbData(bitmap, 600, 600);
    bitmap.recycle();
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("webpage");
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;
    new WeChatClient().getClient().sendReq(req);
  }

  /**
   * Lazily created handles, one per app label, each kept for the life of this instance.
   */
  private IWXAPI clientKaiYan;
  private IWXAPI clientShiXiang;
  private IWXAPI clientWanDouJia;

  /**
   * Reads the mini-app label from the cached config; any exception while walking that chain, such
   * as a null link, is caught and treated like an empty label, which selects SHI_XIANG.
   */
  public IWXAPI getClient() {
    String label = null;
    try {
      label = ConfigsManager.getInstance().getCachedCommonInit().controlListX.login.wechatMiniAppLabel;
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(label)) {
      label = SHI_XIANG;
    }

    return getClient(label);
  }

  /**
   * Labels other than the three known ones fall through to the SHI_XIANG handle.
   */
  public IWXAPI getClient(String appLabel) {
    IWXAPI client;
    if (KAI_YAN.equals(appLabel)) {
      client = getKaiYanClient();
    } else if (SHI_XIANG.equals(appLabel)) {
      client = getShiXiangClient();
    } else if (WAN_DOU_JIA.equals(appLabel)) {
      client = getWanDouJiaClient();
    } else {
      client = getShiXiangClient();
    }
    return client;
  }

  /**
   * Creates the handle on first use and registers its app id once; later calls return the same
   * handle.
   */
  private IWXAPI getKaiYanClient() {
    if (clientKaiYan == null) {
      clientKaiYan = WXAPIFactory
          .createWXAPI(EyepetizerApplication.getInstance(), "YOUR_WECHAT_APP_ID_1", true);
      clientKaiYan.registerApp("YOUR_WECHAT_APP_ID_1");
    }
    return clientKaiYan;
  }

  /**
   * Parses everything after the first "#" as a long, e.g. "abc#42" gives 42. Without a "#" indexOf
   * returns -1, so the whole string is parsed. Non-numeric text gives 0, and shareUrl must be
   * non-null.
   */
  public static long getModelId(String shareUrl) {
    int mid = shareUrl.indexOf("#") + 1;
    long modelId = 0;
    try {
      modelId = Long.valueOf(shareUrl.substring(mid));
    } catch (NumberFormatException e) {}
    return modelId;
  }

  private IWXAPI getShiXiangClient() {
    if (clientShiXiang == null) {
      clientShiXiang = WXAPIFactory
          .createWXAPI(EyepetizerApplication.getInstance(), "YOUR_WECHAT_APP_ID_2", true);
      clientShiXiang.registerApp("YOUR_WECHAT_APP_ID_2");
    }
    return clientShiXiang;
  }

  private IWXAPI getWanDouJiaClient() {
    if (clientWanDouJia == null) {
      clientWanDouJia = WXAPIFactory
          .createWXAPI(EyepetizerApplication.getInstance(), "YOUR_WECHAT_APP_ID_3", true);
      clientWanDouJia.registerApp("YOUR_WECHAT_APP_ID_3");
    }
    return clientWanDouJia;
  }

  /**
   * Incoming WeChat intents go to the handle chosen by the configured label.
   */
  public void handleIntent(Intent intent, IWXAPIEventHandler event) {
    getClient().handleIntent(intent, event);
  }

  /**
   * The installation check always uses the SHI_XIANG handle, whichever label getClient() would
   * pick.
   */
  public boolean isAppInstalled() {
    IWXAPI wxApi = getShiXiangClient();
    return wxApi.isWXAppInstalled();
  }

  public void shareImageToMoments(String title, String description, Bitmap thumbImage,
                                  Bitmap targetBitmap) {
    WXMediaMessage.IMediaObject mediaObject = new WXImageObject(targetBitmap);
    shareToMoments(title, description, thumbImage, mediaObject);
  }

  public void shareImageToSession(String title, String description, Bitmap thumbImage,
                                  Bitmap targetBitmap) {
    WXMediaMessage.IMediaObject mediaObject = new WXImageObject(targetBitmap);
    shareToSession(title, description, thumbImage, mediaObject);
  }

  /**
   * The description becomes the text payload and the title is passed as the message description,
   * with an empty message title.
   */
  public void shareTextToMoments(String title, String description, Bitmap image) {
    WXTextObject textObj = new WXTextObject();
    textObj.text = description;
    shareToMoments("", title, image, textObj);
  }

  public void shareTextToSession(String title, String description, Bitmap image) {
    WXTextObject textObj = new WXTextObject();
    textObj.text = description;
    shareToSession("", title, image, textObj);
  }

  /**
   * Moments shares go to the timeline when the installed app reports an API level above
   * SUPPORT_TIMELINE_VERSION, otherwise they fall back to a chat session.
   */
  public void shareToMoments(String title, String description, Bitmap image,
                             WXMediaMessage.IMediaObject mediaObject) {
    WXMediaMessage msg = new WXMediaMessage();
    msg.setThumbImage(image);
    msg.mediaObject = mediaObject;
    msg.title = title;
    msg.description = description;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction(TYPE_MOMENT);
    req.message = msg;
    if (getClient().getWXAppSupportAPI() > SUPPORT_TIMELINE_VERSION) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    }
    getClient().sendReq(req);
  }

  /**
   * Unlike shareToMoments, no scene is set here, so the request keeps whatever scene
   * SendMessageToWX.Req starts with.
   */
  public void shareToSession(String title, String description, Bitmap image,
                             WXMediaMessage.IMediaObject mediaObject) {
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = mediaObject;
    msg.title = title;
    msg.description = description;
    msg.setThumbImage(image);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction(TYPE_SESSION);
    req.message = msg;
    getClient().sendReq(req);
  }

  /**
   * Wraps the URL in a webpage object for the moments route.
   */
  public void shareUrlToMoments(String title, String description, Bitmap image, String url) {
    Logger.info("sharetest", "share:" + title);
    WXMediaMessage.IMediaObject mediaObject = new WXWebpageObject(url);
    shareToMoments(title, description, image, mediaObject);
  }

  public void shareUrlToSession(String title, String description, Bitmap image, String url) {
    WXMediaMessage.IMediaObject mediaObject = new WXWebpageObject(url);
    shareToSession(title, description, image, mediaObject);
  }

  /**
   * Wraps the URL as a video object and sends it to a chat session.
   */
  public void shareVideoToSession(String title, String description, Bitmap image, String url) {
    WXVideoObject videoObj = new WXVideoObject();
    videoObj.videoUrl = url;
    shareToSession(title, description, image, videoObj);
  }

}
