/*
 * Shows a notification for a broadcast carrying an id, a title, a message and an optional image
 * URL, once per id. Handled ids live in a comma-separated preference and in a static list loaded
 * from it on first use, and onReceive appends to both for each new id. A repeated id is reported
 * as cancelled and dropped. A new id gets a notification that opens LandingActivity and uses an
 * image only if Fresco's main disk cache already holds it.
 */
package com.brarofen.eyepetizer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.EventRecorder;
import com.brarofen.eyepetizer.ui.activity.LandingActivity;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

  /**
   * Stays null until the first isNotified or onReceive call loads it.
   */
  private static List<Integer> notifiedIds;

  /**
   * Rebuilds the list from the stored string, e.g. "12,40,7" gives [12, 40, 7] and an empty string
   * gives an empty list; onReceive writes the entries with String.valueOf.
   */
  private static void loadNotifiedIds() {
    String oldData = AppPrefs.getStringWithDefault("NOTIFIED_PUSH_IDS", "");
    notifiedIds = new ArrayList<>();
    if (!TextUtils.isEmpty(oldData)) {
      String[] idArray = oldData.split(",");
      if (idArray != null && idArray.length > 0) {
        for (String item : idArray) {
          notifiedIds.add(Integer.valueOf(item));
        }
      }
    }
  }

  public static boolean isNotified(int id) {
    if (notifiedIds == null) loadNotifiedIds();
    return notifiedIds.contains(id);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    EyepetizerApplication.getInstance().getGson();
    // A missing id extra reads as 0 and is deduplicated like any other id.
    int id = intent.getIntExtra("id", 0);
    String title = intent.getStringExtra("title");
    String msg = intent.getStringExtra("message");
    String imageUrl = intent.getStringExtra("image");
    // 防止重复显示同一个推送
    if (notifiedIds == null) loadNotifiedIds();
    // A duplicate posts no notification and adds no new preference entry.
    if (notifiedIds.contains(id)) {
      EventRecorder.reportNotificationDetail(
          String.valueOf(id),
          title,
          "already show daily feed notification",
          TaskEvent.Action.READ,
          TaskEvent.Status.END,
          TaskEvent.Result.CANCEL);
      return;
    }

    Intent intentForResult = new Intent(context, LandingActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("launch_from", "notification");
    bundle.putString("launch_keyword", "DAILY_NEW_FEED_NOTIFICATION");
    intentForResult.putExtras(bundle);
    // Using the push id as the request code keeps PendingIntents for different ids apart, and
    // FLAG_UPDATE_CURRENT refreshes the extras of one with the same id.
    PendingIntent pendingIntent = PendingIntent
        .getActivity(context, id, intentForResult, PendingIntent.FLAG_UPDATE_CURRENT);
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(imageUrl)) {
      // 加载图片，只读取Fresco磁盘缓存中已有的文件
      File imageFile;
      if (!TextUtils.isEmpty(imageUrl)) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        // Builds the encoded key Fresco uses for this URL so the disk cache can be queried
        // directly; nothing is downloaded, so an image that is not cached leaves bitmap null.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource resource =
            ((DiskStorageCache) ImagePipelineFactory.getInstance().getMainFileCache()).getResource(cacheKey);
        if (resource != null && resource instanceof FileBinaryResource) {
          imageFile = ((FileBinaryResource) resource).getFile();
        } else {
          imageFile = null;
        }
      } else {
        imageFile = null;
      }
      if (imageFile != null && imageFile.exists()) {
        try {
          bitmap = ImageUtil.decodeBitmap(imageFile.getPath(), 0, 0);
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
        }
        // A decode that returns null or runs out of memory is retried once in RGB_565, which uses
        // 2 bytes per pixel.
        if (bitmap == null) {
          try {
            bitmap = ImageUtil
                .decodeBitmap(imageFile.getPath(), 0, 0, Bitmap.Config.RGB_565);
          } catch (OutOfMemoryError e) {
            e.printStackTrace();
          }
        }
      }
    }
    Log.d("EyePushManager", "notify: " + id + ",title:" + title + ",msg:" + msg);
    // Posting needs a non-negative id and a non-empty title and message; otherwise control goes
    // straight to recording the id.
    if ((id >= 0) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
      Log.d("EyePushManager2", "notify: " + id + ",title:" + title + ",msg:" + msg);
      // On Android 8.0 and later the group and the channel_push channel are created on each call,
      // and the builder below targets that channel id.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Context channelContext = EyepetizerApplication.getInstance();
        NotificationChannelGroup group = new NotificationChannelGroup("\u5e38\u89c4\u901a\u77e5",
            "\u63a8\u9001");
        NotificationManager channelManager =
            (NotificationManager) channelContext.getSystemService(Context.NOTIFICATION_SERVICE);
        channelManager.createNotificationChannelGroup(group);
        NotificationChannel channel =
            new NotificationChannel("channel_push", "push", NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.GREEN);
        channel.setGroup("\u5e38\u89c4\u901a\u77e5");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channelManager.createNotificationChannel(channel);
      }
      Context appContext = EyepetizerApplication.getInstance();
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(appContext, "channel_push");
      builder.setAutoCancel(true)
          .setTicker(title)
          .setContentTitle(title)
          .setContentText(msg)
          .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
          .setWhen(System.currentTimeMillis())
          .setSmallIcon(R.drawable.notification_small_icon)
          .setColor(appContext.getResources().getColor(R.color.colorPrimary));

      if (pendingIntent != null) {
        builder.setContentIntent(pendingIntent);
      }
      if (bitmap != null) {
        // The bitmap is passed to ImageUtil with a 1,048,576-byte limit before it becomes the
        // expanded picture, with the message as its summary.
        bitmap = ImageUtil.getMemoryLimitBitmap(bitmap, 1 * 1024 * 1024, true);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(bitmap);
        style.setSummaryText(msg);

        builder.setStyle(style);
      }
      Notification notification = builder.build();
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      NotificationManager manager =
          (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
      // The push id is also the notification id, so a later notify with the same id replaces this
      // one.
      manager.notify(id, notification);
    }
    // save the notified pushId
    if (notifiedIds == null) loadNotifiedIds();
    notifiedIds.add(id);
    String oldPushes = AppPrefs.getStringWithDefault("NOTIFIED_PUSH_IDS", "");
    // For example, "12,40" plus id 7 becomes "12,40,7", and an empty store becomes "7".
    String newPushes =
        TextUtils.isEmpty(oldPushes) ? String.valueOf(id) : oldPushes + "," + String.valueOf(id);
    AppPrefs.putString("NOTIFIED_PUSH_IDS", newPushes);

    EventRecorder.reportNotificationDetail(
        String.valueOf(id),
        title,
        msg,
        TaskEvent.Action.READ,
        TaskEvent.Status.START,
        TaskEvent.Result.SUCCESS);
  }

}
