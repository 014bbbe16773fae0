/*
 * Wraps PackageManager lookups and activity launches. queryIntentActivities lists the activities
 * that match an intent under MATCH_DEFAULT_ONLY, and both canHandleIntent overloads build on that
 * list. launchIntent starts the activity and retries once with a new-task flag, returning false
 * instead of throwing when both attempts fail.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import java.util.List;

public class IntentUtils {

  private IntentUtils() {
  }

  public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
  }

  /**
   * True when at least one default-category activity resolves the intent.
   */
  public static boolean canHandleIntent(Context context, Intent intent) {
    return !queryIntentActivities(context, intent).isEmpty();
  }

  /**
   * A null or empty package name returns false without querying; otherwise the result is true only
   * if a resolved activity belongs to exactly that package.
   */
  public static boolean canHandleIntent(Context context, Intent intent, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    for (ResolveInfo resolveInfo : queryIntentActivities(context, intent)) {
      ActivityInfo activityInfo = resolveInfo.activityInfo;
      if (activityInfo != null && packageName.equals(activityInfo.packageName)) {
        return true;
      }
    }
    return false;
  }

  public static boolean launchIntent(Context context, Intent intent) {
    try {
      context.startActivity(intent);
      return true;
    } catch (AndroidRuntimeException e) {
      try {
        // 以新任务方式重试启动
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    // Reached only after a launch threw; the error is printed, not rethrown.
    return false;
  }

}
