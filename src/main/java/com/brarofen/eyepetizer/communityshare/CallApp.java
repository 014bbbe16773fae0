package com.brarofen.eyepetizer.communityshare;

import android.app.Activity;
import android.content.Intent;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Opens another app on its start screen, e.g. after a video was saved, so the user can share it
 * from there. A missing app is reported with a toast.
 */
public class CallApp {
  private static final String WECHAT_PACKAGE = "com.tencent.mm";
  private static final String QQ_PACKAGE = "com.tencent.mobileqq";
  private static final String WEIBO_PACKAGE = "com.sina.weibo";

  /**
   * Don't let anyone instantiate this class.
   */
  private CallApp() {
  }

  public static void callWX(Activity activity) {
    callApp(activity, WECHAT_PACKAGE, R.string.wechat_not_installed);
  }

  public static void callQQ(Activity activity) {
    callApp(activity, QQ_PACKAGE, R.string.qq_not_installed);
  }

  public static void callWB(Activity activity) {
    callApp(activity, WEIBO_PACKAGE, R.string.weibo_not_installed);
  }

  private static void callApp(Activity activity, String packageName, int notInstalledRes) {
    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent == null) {
      CommonUtils.showToastRes(notInstalledRes);
      return;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }
}
