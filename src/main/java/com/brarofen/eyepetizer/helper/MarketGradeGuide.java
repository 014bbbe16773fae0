/*
 * Decides when to show a dialog asking the user to rate the app in the market. Its state lives in
 * AppPrefs across runs and in two static fields within a process. onAppLaunch counts calls and
 * sets a next-launch flag, checkMarketGradeGuide reads that flag and the version counters to
 * decide, and showMarketGradeDialog shows the dialog on the main thread and stores the shown
 * version. Once the positive button is pressed, a stored graded flag makes every later check
 * return at once.
 */
package com.brarofen.eyepetizer.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.logv3.model.packages.TaskEvent;

public class MarketGradeGuide {

    /**
     * Process-wide count of onAppLaunch calls; it starts at zero in each new process and only
     * resetGuideState clears it.
     */
    private static int launchCount = 0;
    /**
     * Set by the first checkMarketGradeGuide call in a process so that later calls return at once.
     */
    private static boolean graded = false;

    /**
     * 累计调用次数,达到3次后标记下次启动时显示评分引导
     */
    public static void onAppLaunch() {
        launchCount++;
        if (launchCount >= 3) {
            // From the third call on, the flag is written on every call; a later check reads it,
            // and either the check or a shown dialog clears it.
            AppPrefs.putBoolean("show_market_grade_guide_next_launch", true);
        }
    }

    /**
     * 重置status
     */
    public static void resetGuideState() {
        launchCount = 0;
        graded = false;
    }

    /**
     * 检查是否需要显示让用户给eyepetizer评分的dialog
     *
     * @param activity
     */
    public static void checkMarketGradeGuide(Activity activity) {

        // 已经评过分,不需要显示
        if (AppPrefs.getBoolean("show_market_grade_guide_graded", false)) {
            return;
        }

        // 只判断一次
        if (graded) {
            return;
        }
        // Set before the version checks, so a check that decides not to show still uses up the one
        // check for this process.
        graded = true;

        // 当前版本未高于上次弹框的版本,不弹框
        int versionCode = SystemUtil.getVersionCode(activity);
        int lastVersion = AppPrefs.getInt("show_market_grade_guide_last_version", 0);
        // A shown dialog stores its version code as the last version, so that version and any
        // older one never show again.
        if (versionCode <= lastVersion) {
            return;
        }

        boolean nextLaunch = AppPrefs.getBoolean("show_market_grade_guide_next_launch", false);
        // 从未弹过框且已标记下次启动显示
        if (nextLaunch && lastVersion == 0) {
            showMarketGradeDialog(activity);
            return;
        }

        // 正常升级
        int lastVersionInterval = AppPrefs.getInt("show_market_grade_guide_last_version_interval", 0);
        // Example: the dialog was last shown at version 3 and the interval is 0. On version 5 the
        // interval becomes 1 and 5 is stored as checked. On version 6 with the flag set, the
        // dialog shows and the interval resets to 0. Without the flag at version 6, the interval
        // becomes 2 and the else branch handles later checks.
        if (lastVersionInterval <= 1) {
            // 每个版本只计数一次
            if (versionCode > AppPrefs.getInt("show_market_grade_guide_checked_version", 0)) {
                if (nextLaunch && lastVersionInterval == 1) {
                    AppPrefs.putInt("show_market_grade_guide_last_version_interval", 0);
                    AppPrefs.putInt("show_market_grade_guide_checked_version", versionCode);
                    showMarketGradeDialog(activity);
                } else {
                    // 只记录,本次不弹窗
                    AppPrefs.putInt("show_market_grade_guide_last_version_interval", lastVersionInterval + 1);
                    AppPrefs.putInt("show_market_grade_guide_checked_version", versionCode);
                }
            }
            // Cleared whichever way this branch went, so onAppLaunch must set the flag again
            // before it counts on a later version.
            AppPrefs.putBoolean("show_market_grade_guide_next_launch", false);
        } else {
            // 已标记下次启动显示
            if (nextLaunch) {
                // Interval above 1: any newer version shows the dialog as soon as the flag is set,
                // and showMarketGradeDialog then clears the flag.
                showMarketGradeDialog(activity);
            }
        }
    }

    private static void showMarketGradeDialog(final Activity activity) {
        // Building and showing the dialog is posted to the main thread through ThreadHelper.
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ImageHeaderDialog dialog = new ImageHeaderDialog();
                dialog.setHeaderImageUrl("http://cdn.example/upload/subscribe/android/image_market_grade_guide_header.png");
                dialog.setTitle(activity.getString(R.string.title_market_grade_guide));
                dialog.setContent(activity.getString(R.string.content_market_grade_guide));
                dialog.setNegativeButton(activity.getString(R.string.button_market_grade_guide_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only reports a failed suggestion and leaves the graded flag
                        // unset, so a later version can ask again.
                        ManagerUtils.reportMarketGrade(TaskEvent.Action.SUGGESTION, TaskEvent.Status.END, TaskEvent.Result.FAIL);
                    }
                });
                dialog.setPositiveButton(activity.getString(R.string.button_market_grade_guide_go), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerUtils.reportMarketGrade(TaskEvent.Action.SUGGESTION, TaskEvent.Status.END, TaskEvent.Result.SUCCESS);
                        AppPrefs.putBoolean("show_market_grade_guide_graded", true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the market page for this app's own package id.
                        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app on the device handles market links, so a toast is shown
                            // instead.
                            CommonUtils.showToast(R.string.market_not_found);
                        }
                    }
                });
                dialog.show();
                // 记录
                ManagerUtils.reportMarketGrade(TaskEvent.Action.SUGGESTION, TaskEvent.Status.START, TaskEvent.Result.SUCCESS);
                // Written right after show: the interval resets, the current version is stored so
                // this version is never asked again, and the next-launch flag is cleared.
                AppPrefs.putInt("show_market_grade_guide_last_version_interval", 0);
                AppPrefs.putInt("show_market_grade_guide_last_version", SystemUtil.getVersionCode(activity));
                AppPrefs.putBoolean("show_market_grade_guide_next_launch", false);
            }
        });
    }
}
