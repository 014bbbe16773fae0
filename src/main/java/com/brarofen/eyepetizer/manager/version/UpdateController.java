/*
 * Drives the in-app upgrade flow. isUpgradeAvailable parses the stored control and upgrade
 * settings into static fields, and checkForUpdate shows a delayed new-version dialog when the
 * display interval allows. That dialog's confirm button requests storage permissions and then
 * downloads through ApkDownloader, with progress and completion shown as notification 1. When the
 * download completes, an install dialog appears on the most recently tracked activity.
 * startDownload reads the link from the static upgrade info, so isUpgradeAvailable must have
 * stored it first.
 */
package com.brarofen.eyepetizer.manager.version;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.dialogs.CommonDialog;
import com.brarofen.eyepetizer.dialogs.TranslucentBackgroundDialogActivity;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.NotificationHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.google.gson.Gson;

import java.util.List;

public class UpdateController {

  /**
   * Static, so values parsed by one controller stay visible to every instance until the next
   * parse.
   */
  private static CommonInitBean.CommonInit cachedControlList;
  private static CommonInitBean.CommonInit cachedUpgradeInfo;

  private FragmentActivity activity;
  private UpdateDownloader updater = ApkDownloader.getInstance();

  public void requestStoragePermissionAndDownload() {
    // When both permissions are already held the download starts at once; if the request is
    // denied, nothing happens.
    if (!PermissionXUtil.hasPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      PermissionXUtil util = new PermissionXUtil();
      util.fromActivity(activity);
      util.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE);
      util.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
        @Override
        public void onResult(boolean granted,
            List<String> grantedList, List<String> deniedList) {
          if (granted) {
            startDownload();
          }
        }
      });
    } else {
      startDownload();
    }
  }

  public void startDownload() {
    // Saves under the root directory's download folder with a fixed file name, so each download
    // replaces the previous file.
    updater.download(cachedUpgradeInfo.upgradeLink, CommonUtils.getRootDirectory() + "download",
        "eyepetizer.apk", new UpdateDownloader.UpdateCallback() {
          @Override
          public void onProgressUpdated(int progress) {
            // Reusing id 1 replaces the same notification on each update instead of stacking new
            // ones.
            NotificationHelper.showNotification(1, "开眼", "正在下载", null, null, progress);
          }

          @Override
          public void onDownloadFailed() {
            // 下载失败
            CommonUtils.showWarning("下载失败");
            // 取消notification
            NotificationHelper.cancelNotification(1);
            // Clears the downloader's call reference once the failure has been reported.
            cancelDownload();
          }

          @Override
          public void onDownloadComplete() {
            List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
            // With no tracked activity there is nowhere to show the install dialog, so the flow
            // stops here.
            if (ManagerUtils.isEmptyCollection(activities)) return;
            final Activity lastActivity = activities.get(activities.size() - 1);
            // The install dialog needs a fragment manager. Any other activity gets a translucent
            // activity instead, started through the activity saved by checkForUpdate.
            if (lastActivity instanceof FragmentActivity) {
              try {
                // 取消notification
                NotificationHelper.cancelNotification(1);
                // 显示notification
                NotificationHelper.showNotification(1,
                    "开眼", "下载完成", null, null, -1);

                final CommonDialog dialog = CommonDialog
                    .newInstance(null);
                dialog.setPositiveButton("立即安装", new View.OnClickListener() {
                  public void onClick(View view) {
                    // 取消notification
                    NotificationHelper
                        .cancelNotification(1);
                    dialog.dismiss();
                    // Installs with the application context, which is why installApk adds
                    // NEW_TASK.
                    ApkDownloader.getInstance().installApk(EyepetizerApplication.getInstance());
                  }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                  public void onClick(View view) {
                    // 取消notification
                    NotificationHelper
                        .cancelNotification(1);
                    dialog.dismiss();
                  }
                });
                dialog.setTitle("安装包已下载完成");
                dialog.setMessage("");
                FragmentActivity info = (FragmentActivity) activities.get(activities.size() - 1);
                dialog.show(info.getSupportFragmentManager(), "download new app");
              } catch (Exception ignored) {
              }
            } else {
              // 当前页面没有FragmentActivity的子类
              activity.startActivity(
                  new Intent(lastActivity,
                      TranslucentBackgroundDialogActivity.class));
            }
          }
        });
  }

  public boolean isUpgradeAvailable() {
    String controlListStr = ManagerUtils
        .getStringSetting("pre_common_init_control_list", "");
    String upgradeInfoStr = ManagerUtils
        .getStringSetting("pre_common_init_upgrade_info", "");
    Gson gson = EyepetizerApplication.getInstance().getGson();
    try {
      // If parsing throws, a field keeps whatever an earlier call stored, so the result can rest
      // on older data.
      cachedControlList = gson.fromJson(controlListStr, CommonInitBean.CommonInit.class);
      cachedUpgradeInfo = gson.fromJson(upgradeInfoStr, CommonInitBean.CommonInit.class);
    } catch (Exception ignored) {
    }
    // All four conditions must hold; for example, latestVersionCode 7070011 passes while 7070010
    // does not.
    return cachedControlList != null && cachedUpgradeInfo != null &&
        cachedControlList.showUpgradeNotice && cachedUpgradeInfo.latestVersionCode > 7070010;
  }


  public void cancelDownload() {
    updater.cancel();
  }

  public void checkForUpdate(FragmentActivity activity) {
    this.activity = activity;
    try {
        // The show time is recorded as soon as this returns true, before the delayed dialog runs.
        // A dialog skipped because the activity finished still counts toward the interval.
        if (this.updater.isTimeToShowDialog()) {
            String title = "发现新版本";
            String content = "提升了性能和版本的稳定性，赶快去更新吧！";
            // Falls back to the built-in title and message when there is no upgrade notice or one
            // of its fields is empty.
            if (cachedUpgradeInfo != null && cachedUpgradeInfo.upgradeNotice != null) {
                title = TextUtils.isEmpty(cachedUpgradeInfo.upgradeNotice.title) ? "发现新版本" : cachedUpgradeInfo.upgradeNotice.title;
                content = TextUtils.isEmpty(cachedUpgradeInfo.upgradeNotice.content) ? "提升了性能和版本的稳定性，赶快去更新吧！" : cachedUpgradeInfo.upgradeNotice.content;
            }
            final String dialogTitle = title;
            final String dialogContent = content;

            // The dialog appears after 5000 ms, by which time the activity may be finishing or
            // destroyed, hence the check inside.
            ThreadHelper.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        try {
                            CommonDialog noticeDialog = CommonDialog.newInstance(null);
                            noticeDialog.setPositiveButton("立即更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog.dismiss();
                                    // The permission request and download start only after the
                                    // user confirms.
                                    requestStoragePermissionAndDownload();
                                }
                            });
                            noticeDialog.setNegativeButton("取消", new DismissClickListener(noticeDialog));
                            noticeDialog.setTitle(dialogTitle);
                            noticeDialog.setMessage(dialogContent);
                            noticeDialog.setMessageGravity(Gravity.TOP | Gravity.START);
                            noticeDialog.show(activity.getSupportFragmentManager(), "New Version Dialog");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 5000L);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
