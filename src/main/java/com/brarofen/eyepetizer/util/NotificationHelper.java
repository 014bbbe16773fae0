/*
 * Posts and cancels the app's notifications through the application context, and opens the app's
 * notification settings screen. On Android 8.0 and later, showNotification first registers a
 * channel group and the "update_app" channel. It then builds a notification on that channel,
 * optionally with a progress bar, and posts it under the caller's id. cancelNotification removes a
 * notification by that same id, and both methods ignore negative ids.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;

public class NotificationHelper {

  public static void cancelNotification(int notifyId) {
    if (notifyId < 0) {
      return;
    }
    ((NotificationManager) EyepetizerApplication.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
  }

  //跳转到应用的通知设置页面
  public static void openNotificationSettings(Activity activity, int requestCode) {
    // Any failure to start the settings screen, such as no activity handling the intent, is
    // swallowed, so the caller then gets no result for requestCode.
    try {
      Intent intent = new Intent();

      //适用于8.0及以上版本
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
      } else {
        // Below 8.0 the same action is sent with "app_package" and "app_uid" extras in place of
        // the platform package extra.
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivityForResult(intent, requestCode);
    }catch (Exception e){
    }
  }

  public static void showNotification(int notifyId, final String title, String msg, PendingIntent intent, Bitmap bitmap, int progress) {
    Log.e("EyePushManager", "notify: " + notifyId + ",title:" + title + ",msg:" + msg);
    // Nothing is shown when the id is negative or the title or message is null or empty.
    if (notifyId < 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(msg))
      return;
    Log.e("EyePushManager2", "notify: " + notifyId + ",title:" + title + ",msg:" + msg);
    // Creating a group or channel that already exists does not duplicate it, so this runs on every
    // call; the channel has minimum importance and no vibration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Context context = EyepetizerApplication.getInstance();
      NotificationChannelGroup channelGroup=new NotificationChannelGroup("升级app","升级app");
      NotificationManager manager= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannelGroup(channelGroup);
      NotificationChannel channel = new NotificationChannel("update_app","update",NotificationManager.IMPORTANCE_MIN);
      channel.setLightColor(Color.GREEN);
      channel.setGroup("升级app");
      channel.enableVibration(false);
      manager.createNotificationChannel(channel);
    }

    Context context = EyepetizerApplication.getInstance();
    // The channel id must match the one registered above for 8.0 and later.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "update_app");
    builder.setAutoCancel(true);
    builder.setTicker(title);
    builder.setContentTitle(title);
    builder.setContentText(msg);
    builder.setContentIntent(intent);
    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    builder.setWhen(System.currentTimeMillis());
    builder.setSmallIcon(R.mipmap.logo);
    builder.setColor(context.getResources().getColor(R.color.common_blue_color));
    // These later calls override the default sound set above, so the notification makes no sound
    // and does not vibrate.
    builder.setSound(null);
    builder.setVibrate(null);
    // A progress of -1 means no bar; any other value is drawn against a maximum of 100, so 40
    // shows 40%, and it makes the notification ongoing so it cannot be swiped away.
    if (-1 != progress) {
      builder.setProgress(100, progress, false);
      builder.setOngoing(true);
    }
    Notification notification = builder.build();
    // The auto-cancel flag is also set on the built notification, so tapping it clears it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;

    NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.notify(notifyId, notification);
  }
}
